package com.didi.didipay.pay.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns what a wallet page hands over (JSON) into the SDK's forms: extra info as a map of text,
 * and a query as URL parameters.
 */
public class DidipayTransUtil {

    /** The object's entries as text; null for no object. */
    public static Map<String, String> getExtInfo(JSONObject object) {
        if (object == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** The entries of a JSON object's text, or of each object of a JSON array's text; null when
     * the text is empty or no JSON. */
    public static Map<String, String> getExtInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String text = json.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> one = getExtInfo(array.optJSONObject(i));
                    if (one != null) {
                        map.putAll(one);
                    }
                }
                return map;
            }
            return getExtInfo(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The object's entries as URL parameters, "a=1&b=2" (values encoded); "" for none. */
    public static String getQueryParam(JSONObject query) {
        if (query == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = query.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Uri.encode(key)).append('=').append(Uri.encode(query.optString(key)));
        }
        return builder.toString();
    }
}
