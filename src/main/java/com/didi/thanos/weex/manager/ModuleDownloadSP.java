/*
 * Stores a downloaded version string per module code in shared preferences, under the key
 * "download_" + code. initContext must run first, because both accessors use the stored
 * application context.
 */
package com.didi.thanos.weex.manager;

import android.content.Context;

import com.didi.thanos.weex.util.SharedPreferencesUtils;

public class ModuleDownloadSP {

    public static final String PREFIX = "download_";

    public static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void saveDownloadVersion(String code, String version) {
        SharedPreferencesUtils.with(sContext).putString(PREFIX + code, version);
    }

    public static String getDownloadVersion(String code) {
        return SharedPreferencesUtils.with(sContext).getString(PREFIX + code);
    }
}
