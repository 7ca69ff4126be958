package app.util;

import android.os.Build;

import app.global.UserSessionUtil;

/**
 * The signed-in user's id and the system version, as the security SDK's dispatcher and the device
 * info read them.
 */
public final class DeviceUtils {

    private DeviceUtils() {}

    public static String getUid() {
        return String.valueOf(UserSessionUtil.getUid());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
