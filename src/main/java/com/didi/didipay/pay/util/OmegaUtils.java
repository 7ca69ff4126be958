/*
 * OmegaUtils: missing class of the project. Written from its callers (part pay): the members they use.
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
import com.didi.didipay.pay.model.pay.AbsParams;

public class OmegaUtils {
    public static String getChannelId(AbsParams a0) { return null; }
    public static Map<String, Object> getMapWithPrePayId() { return null; }
    public static HashMap<String, Object> getOmegaAttrs() { return null; }
    public static void setTrackMap(HashMap<String,Object> a0, String a1, String a2) { }
    public static void trackEvent(String a0, Object a1) { }
}
