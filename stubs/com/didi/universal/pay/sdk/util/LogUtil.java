/*
 * Stand-in for com.didi.universal.pay.sdk.util.LogUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.util;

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


public class LogUtil {
    public static void d(String a0, String a1) { android.util.Log.println(android.util.Log.DEBUG, a0, String.valueOf(a1)); }
    public static void fi(String a0) { android.util.Log.println(android.util.Log.INFO, "LogUtil", String.valueOf(a0)); }
    public static void fi(String a0, String a1) { android.util.Log.println(android.util.Log.INFO, a0, String.valueOf(a1)); }
}
