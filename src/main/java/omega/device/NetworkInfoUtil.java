/*
 * Reports connectivity and the SIM subscriber id from Android system services. getNetworkType and
 * getSubscriberId read the static context, so setContext must run first, and each caches its
 * system service in a static field on first use; isNetworkAvailable uses only the Context passed
 * to it.
 */
package omega.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态与SubscriberId工具类
 */

public class NetworkInfoUtil {

    public static Context context;

    public static ConnectivityManager connectivityManager;

    public static TelephonyManager telephonyManager;

    public static void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * Check if there is any connectivity
     *
     * @param context Context
     * @return Returns true if there is any connectivity, false otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isAvailable() && netInfo.isConnected());
    }

    public static String getNetworkType() {
        // Stays "UNKNOWN" when there is no active network or any call throws, such as with a null
        // context; a disconnected network gives "NONE", otherwise the upper-cased type name such
        // as WIFI or MOBILE.
        String networkType = "UNKNOWN";

        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null) {
                return networkType;
            }

            if (!networkInfo.isConnected()) {
                networkType = "NONE";
            } else {
                networkType = networkInfo.getTypeName().toUpperCase();
            }

        } catch (Throwable ign) {}

        return networkType;
    }

    /**
     * 获取SubscriberId
     * @param defValue 默认值
     * @return 有READ_PHONE_STATE权限时返回SubscriberId 否则返回默认值
     */
    public static String getSubscriberId(String defValue) {

        // There is no try block here, so a null context throws rather than returning defValue;
        // without READ_PHONE_STATE granted, defValue is returned unchanged.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return defValue;
        }

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return telephonyManager.getSubscriberId();
    }
}
