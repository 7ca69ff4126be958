package com.didi.didipay.pay.util;

import android.content.Context;

import com.didi.raven.RavenSdk;

import java.util.Map;

/**
 * The wallet's monitoring records (events and errors) under the wallet's id, through the
 * monitoring SDK, which init sets up once with the app.
 */
public class RavenUtils {

    /** The wallet's id of the monitoring SDK, as its pages report under. */
    public static final String RAVEN_ID = "YOUR_RAVEN_ID";

    public static void init(Context context) {
        if (context != null && !RavenSdk.isInit()) {
            RavenSdk.init(context);
        }
    }

    public static void trackEvent(String name, Map<String, ?> attrs) {
        RavenSdk.getInstance().trackEvent(RAVEN_ID, name, attrs);
    }

    public static void trackError(String name, Throwable error, Map<String, ?> attrs) {
        RavenSdk.getInstance().trackError(RAVEN_ID, name, error, attrs);
    }
}
