/*
 * Stand-in for lib.shared.pay.base.util.SpUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.pay.base.util;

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


public class SpUtil {
    public static boolean contains(Context a0, String a1) { return false; }
    public static String getString(Context a0, String a1, String a2) { return null; }
    public static void putString(Context a0, String a1, String a2) { }
    public static void remove(Context a0, String a1) { }
    public static Object getBoolean(Context a0, String a1, boolean a2) { return null; }
}
