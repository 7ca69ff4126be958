/*
 * DidipayTransUtil: missing class of the project. Written from its callers (part pay): the members they use.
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


public class DidipayTransUtil {
    public static Object getExtInfo(Object a0) { return null; }
    public static Object getPageParams(JSONObject a0) { return null; }
    public static String getQueryParam(JSONObject a0) { return null; }
}
