/*
 * Sends the wallet's tracking to the Raven SDK and tags every event, error and request with the
 * one app id. init sets the SDK up once, and the track methods go through its shared instance from
 * RavenSdk.getInstance().
 */
package com.didi.didipay.pay.util;

import android.content.Context;

import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenRequestTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's tracking through Raven (under the wallet's app id 1193): events, errors, and the
 * requests with their answers.
 */
public class RavenUtils {

    public static final String APP_ID = "1193";

    public static void init(Context context) {
        // Skips a second init and skips a null context; the SDK is given the application context.
        if (!RavenSdk.isInit() && context != null) {
            RavenSdk.init(context.getApplicationContext());
        }
    }

    public static void trackEvent(String name, Map<String, ?> attrs) {
        RavenSdk.getInstance().trackEvent(APP_ID, name, attrs);
    }

    public static void trackError(String name, Throwable error, Map<String, ?> attrs) {
        // A null attrs is replaced by an empty map, so the SDK always gets a map.
        RavenSdk.getInstance().trackError(APP_ID, name, error, attrs == null ? new HashMap<String, Object>() : attrs);
    }

    public static void trackRequest(RavenRequestTrack track, Object response) {
        if (track != null) {
            track.track(APP_ID, "", response);
        }
    }

    public static void trackRequestError(String url, Map<String, Object> params, int errno, Object response) {
        Map<String, Object> map = new HashMap<>();
        map.put("r_url", url);
        map.put("r_params", params);
        map.put("r_errno", errno);
        map.put("r_response", response);
        // The request's url also serves as the error's name; r_type sets these entries apart from
        // errors tracked through trackError.
        map.put("r_type", "requestError");
        RavenSdk.getInstance().trackError(APP_ID, url, map);
    }
}
