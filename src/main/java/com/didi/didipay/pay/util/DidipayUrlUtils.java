/*
 * DidipayUrlUtils: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.util;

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


public class DidipayUrlUtils {
    public static Map addParam(Object a0, String a1, Object a2) { return null; }
    public static Object appendParam(String a0, String a1, String a2) { return null; }
    public static Object appendParams(String a0, Map<String,String> a1) { return null; }
    public static boolean forbidScreenshot(String a0) { return false; }
    public static Object mapToJson(String a0) { return null; }
    public static class mNeedAgree {
    }
}
