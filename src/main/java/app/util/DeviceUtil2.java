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

    /** The device id under the name the news feed's requests send it ("udid"). */
    public static String getUdid() {
        return DeviceInfo.getDeviceId();
    }

    /** The device id read through the caller's context ("openudid"). */
    public static String getOpenUdid(Context context) {
        return DeviceInfo.getDeviceId(context);
    }
}
