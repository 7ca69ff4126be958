package com.didi.didipay.pay.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * URLs of the wallet's pages: parameters added to them, and whether a page forbids screenshots
 * (a page that shows a card or a password asks so with forbidScreenshot=1 in its URL).
 */
public class DidipayUrlUtils {

    public static boolean forbidScreenshot(String url) {
        // the parameter may stand in the page's own query or in the one behind its '#/' route
        return !TextUtils.isEmpty(url) && url.matches("(?i).*[?&]forbidScreenshot=(1|true)([&#].*)?");
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String pair = Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value);
        return url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + pair;
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = appendParam(url, entry.getKey(), entry.getValue());
            }
        }
        return url;
    }
}
