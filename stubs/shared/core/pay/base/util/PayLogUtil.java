/*
 * Stand-in for shared.core.pay.base.util.PayLogUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.pay.base.util;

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


public class PayLogUtil {
    public static void error(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.ERROR, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void info(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.INFO, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void warn(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.WARN, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void logError(String a0, String a1, String a2, Exception a3) { android.util.Log.println(android.util.Log.ERROR, a0, String.valueOf(a1) + " " + String.valueOf(a2) + " " + String.valueOf(a3)); }
    public static void e(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.ERROR, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
}
