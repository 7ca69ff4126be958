package com.didi.thanos.weex.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts the update request sends: the model, and the device id (the Android id, as the
 * platform gives apps no IMEI).
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
