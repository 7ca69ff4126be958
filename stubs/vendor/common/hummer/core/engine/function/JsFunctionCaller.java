/*
 * Stand-in for vendor.common.hummer.core.engine.function.JsFunctionCaller, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.hummer.core.engine.function;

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


public class JsFunctionCaller {
    public void callFunction(String a0, String a1) { }
}
