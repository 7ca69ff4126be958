/* Stand-in for the maker's JSON helper (outside code): the app's own foundation.util.JsonUtils
 * under the name the pay pages import. */
package com.didi.ph.foundation.impl.utils;

import java.lang.reflect.Type;

import foundation.util.JsonUtils;

public final class GsonUtil {

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }
}
