/*
 * RavenTrackUtils: missing class of the project. Written from its callers (part pay): the members they use.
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


public class RavenTrackUtils {
    public static void getParamsAndTrack(Context a0, Map a1, String a2) { }
    public static void trackEvent(String a0, JSONObject a1) { }
}
