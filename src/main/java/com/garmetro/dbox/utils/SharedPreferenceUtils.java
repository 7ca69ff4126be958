/*
 * String get and put over a single private preferences file, which holds TokenUtlis's tokens and
 * user-device key. StaticUtils.sContext must be set before either method is called.
 */
package com.garmetro.dbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference工具类
 */
public class SharedPreferenceUtils {
    public static final String TOKEN_CONFIG_LOCAL = "token_config_local";


    public static String get(String name, String defaultVal) {
        SharedPreferences sharedPreferences = StaticUtils.sContext.getSharedPreferences(TOKEN_CONFIG_LOCAL,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(name, defaultVal);
    }

    public static void put(String name, String val) {
        SharedPreferences sharedPreferences = StaticUtils.sContext.getSharedPreferences(TOKEN_CONFIG_LOCAL,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, val);
        // commit writes synchronously, so a get straight after returns the new value.
        editor.commit();
    }
}
