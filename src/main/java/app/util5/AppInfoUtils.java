/*
 * Reads the app's version code and name through DeviceInfo, and reads string entries from the
 * application meta-data declared for the app's own package.
 */
package app.util5;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.device.DeviceInfo;

public abstract class AppInfoUtils {


    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    /**
     * Asks the PackageManager for this app's package info with GET_META_DATA and returns the
     * string stored under name. It returns null when the package info, the application info or the
     * meta-data bundle is missing, and also when any exception is thrown during the lookup.
     */
    public static String getMetaData(Context context, String name) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(DeviceInfo.getPackageName(context),
                    PackageManager.GET_META_DATA);
            if (pi != null && pi.applicationInfo != null && pi.applicationInfo.metaData != null) {
                return pi.applicationInfo.metaData.getString(name);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
