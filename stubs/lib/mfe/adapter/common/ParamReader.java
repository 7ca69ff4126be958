/*
 * Stand-in for lib.mfe.adapter.common.ParamReader, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.mfe.adapter.common;

import android.content.*;
import android.app.*;
import android.view.*;
import android.widget.*;
import android.os.*;
import android.graphics.*;
import android.net.*;
import java.util.*;
import android.webkit.*;
import org.json.*;
import android.text.*;
import java.io.*;


public class ParamReader {
    public Object getMap(String a0) { return null; }
    public Object getString(String a0, Object a1) { return null; }
}
