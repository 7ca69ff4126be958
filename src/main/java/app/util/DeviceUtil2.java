package app.util;

import android.content.Context;

import app.device.DeviceInfo;

/**
 * The device id that requests carry, handed on to DeviceInfo (Settings.Secure.ANDROID_ID, else the
 * per-process uuid).
 */
public final class DeviceUtil2 {

    private DeviceUtil2() {}

    public static void init(Context context) {
        DeviceInfo.init(context);
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
