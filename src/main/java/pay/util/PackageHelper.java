/*
 * Wraps device and package lookups: the device id comes from DeviceInfo, and package presence is
 * tested through PackageManager.
 */
package pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.device.DeviceInfo;

/**
 * Utility for package operations.
 *
 */
public class PackageHelper {

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static boolean isBankAppInstalled(Context context) {
        PackageInfo info = null;

        // NameNotFoundException is swallowed, leaving info null so the method returns false.
        try {
            info = context.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return info != null ? true : false;
    }
}
