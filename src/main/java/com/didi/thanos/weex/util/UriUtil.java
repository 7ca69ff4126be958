package com.didi.thanos.weex.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Page url helpers: the key a page is known by in the bundle table (the url without query and
 * fragment), its query as a map, and a url less one query parameter.
 */
public final class UriUtil {

    private UriUtil() {
    }

    public static String getKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q != -1) {
            end = q;
        }
        if (f != -1 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    /** The query's parameters (the first value of each); empty for an opaque uri. */
    public static HashMap<String, String> getQueryMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            map.put(key, value == null ? "" : value);
        }
        return map;
    }

    public static String removeQueryParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter(name) == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build().toString();
    }
}
