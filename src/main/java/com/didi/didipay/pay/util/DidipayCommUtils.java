/*
 * Static helpers that gather common request values for the payment SDK: a fixed parameter map, a
 * device fingerprint, the logged-in user's phone, a HarmonyOS check, and map-to-JSON conversion
 * through Gson. The methods share no state, so they can be called in any order.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import lib.common.login.api.UserManager;
import vendor.foundation.system.info.AppInfoUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DidipayCommUtils {

    /**
     * 获取sdk公共参数map版本
     * @return map类型公共参数
     */
    public static HashMap<String, Object> getCommMap() {
        // A new map is built on each call, so a caller can add its own entries without affecting
        // other callers.
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("sdk_version", "0.8.0");
        return extraMap;
    }

    public static String getDdfp(Context context) {
        return AppInfoUtil.getDdfp(context);
    }
    
    public static boolean isHarmonyOS() {
        try {
            // The class is loaded by reflection, so devices that lack it throw here; the exception
            // is caught below and the method returns false.
            Class<?> BuildEx = Class.forName("com.huawei.system.BuildEx");
            Method method = BuildEx.getMethod("getOsBrand");
            ClassLoader loader = BuildEx.getClassLoader();
            System.out.println("classLoader: " + loader);
            // The brand is read only when the class's loader has no parent; any other loader falls
            // through to false.
            if (loader != null && loader.getParent() == null) {
                // Calling equals on the literal means a null brand gives false instead of
                // throwing.
                return "harmony".equals(method.invoke(BuildEx));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getPhone() {
        // A null or empty phone is returned as "", so callers never receive null.
        if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
            return "";
        }
        return UserManager.getInstance().getPhone();
    }
    /**
     * java map对象转json
     * @param map map 入参
     * @return json str
     */
    public static String mapToJson(Map map) {
        Gson gson = new Gson();
        // A null map is written as an empty JSON object "{}" rather than "null".
        if(null == map) {
            return gson.toJson(new HashMap());
        }
        return gson.toJson(map);
    }

}
