/*
 * Gson helpers for converting JSON and maps, plus a fixed mapping from app package names to app id
 * codes.
 */
package com.didi.didipay.pay.util;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class DidipayCovertUtils {

    public static <T> T convertJsonToObj(JSONObject jsonObject, Class<T> classz) {
        Gson gson = new Gson();
        // jsonObject must be non-null; it is turned into text and parsed into classz.
        return gson.fromJson(jsonObject.toString(), classz);
    }

    public static Map objToMap(Object objtect) {
        Gson gson = new Gson();
        // Serializing and then parsing into a raw Map turns nested objects into maps and, with
        // Gson's defaults, numbers into Double.
        return gson.fromJson(gson.toJson(objtect), Map.class);
    }

    public static String appNameCovertId(String appLaunchName) {
        // A null name throws NullPointerException, as switching on a null String does; any
        // unlisted name gives "99".
        switch (appLaunchName) {
            case "com.sdu.didi.psnger":
                return "1";
            case "com.sdu.didi.gsui":
                return "2";
            case "com.garmetro.finance":
                return "3";
            default:
                return "99";
        }
    }
}
