/*
 * RavenUtils: missing class of the project. Written from its callers (part pay): the members they use.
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
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.raven.model.RavenRequestTrack;

public class RavenUtils {
    public static void init(Object a0) { }
    public static void trackError(String a0, Exception a1, Object a2) { }
    public static void trackEvent(String a0, Object a1) { }
    public static void trackRequest(RavenRequestTrack a0, Object a1) { }
    public static void trackRequestError(String a0, Map<String,Object> a1, Object a2, DidipayVerifyBaseResponse a3) { }
}
