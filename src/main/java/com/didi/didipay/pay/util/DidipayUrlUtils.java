package com.didi.didipay.pay.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * URL helpers of the wallet's pages.
 */
public class DidipayUrlUtils {

    /**
     * The url with each param added to its query (encoded); the url as given when it is empty or
     * there are no params.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
