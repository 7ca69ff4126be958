/*
 * Reports page load times as a single named analytics event, keyed by the page URL without its
 * query string.
 */
package com.didi.thanos.weex.util;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class ThanosRecorder {
    // 各统计项的 key
    public static final String OMEGA_KEY_PAGE_URL = "page_url";
    public static final String OMEGA_KEY_TOTAL_TIME = "total_time";
    public static final String OMEGA_KEY_STATE = "state";

    public static String getPrimaryUrl(String pageUrl) {
        // Keeps everything before the first "?", so "a/b?x=1" becomes "a/b"; a URL with no "?" is
        // returned unchanged.
        if (pageUrl.contains("?")) {
            return pageUrl.substring(0, pageUrl.indexOf("?"));
        }
        return pageUrl;
    }

    public static void reportLoadTime(String url, String loadTime, String state) {
        // A null or empty url is skipped before getPrimaryUrl is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put(OMEGA_KEY_PAGE_URL, getPrimaryUrl(url));
        props.put(OMEGA_KEY_TOTAL_TIME, loadTime);
        props.put(OMEGA_KEY_STATE, state);
        Omega.trackEvent("driver_page_load_time_from_thanos", props);
    }


    /**
     * Sends the same event name as reportLoadTime but with no state entry.
     */
    public static void reportLoadTimeFromJSBridge(String pageUrl, String loadTime) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        Map<String, Object> props = new HashMap<>();
        props.put(OMEGA_KEY_PAGE_URL, getPrimaryUrl(pageUrl));
        props.put(OMEGA_KEY_TOTAL_TIME, loadTime);
        Omega.trackEvent("driver_page_load_time_from_thanos", props);
    }
}
