/*
 * Stand-in for com.didi.pay.util.log.DidipayLogUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.pay.util.log;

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


public class DidipayLogUtil {
    public static void error(String a0, String a1, String a2, Object a3) { android.util.Log.println(android.util.Log.ERROR, a0, String.valueOf(a1) + " " + String.valueOf(a2) + " " + String.valueOf(a3)); }
    public static void info(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.INFO, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void warn(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.WARN, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void logError(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.ERROR, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void logInfo(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.INFO, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void debug(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.DEBUG, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
    public static void verbose(String a0, String a1, String a2) { android.util.Log.println(android.util.Log.DEBUG, a0, String.valueOf(a1) + " " + String.valueOf(a2)); }
}
