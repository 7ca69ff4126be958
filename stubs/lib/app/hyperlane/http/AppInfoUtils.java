package lib.app.hyperlane.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** Stand-in for the install-attribution SDK's app helpers (outside code), from Android's APIs. */
public final class AppInfoUtils {

    private AppInfoUtils() {}

    /** The IMEI, or "" where the app may not read it (the SDK then retries the activation). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
