/*
 * Stand-in for shared.config.store.api.ConfigValues, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.config.store.api;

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


public class ConfigValues {
    public Object get(String a0, Object a1) { return null; }
}
