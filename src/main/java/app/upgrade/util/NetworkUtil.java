/*
 * Answers the upgrade code's network questions through Android system services and holds no state.
 * It tells whether a network is up, gives the network type through DeviceInfo, and gives the
 * mobile operator name. The type uses the context stored in SdkUtils rather than one passed in by
 * the caller.
 */
package app.upgrade.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.device.DeviceInfo;

/** The network state that the upgrade reports carry: connected or not, its type, the operator. */
public final class NetworkUtil {
    private NetworkUtil() {}

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getNetworkType() {
        return DeviceInfo.getNetworkType(SdkUtils.appContext);
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the operator is an empty string.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
