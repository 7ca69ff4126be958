/*
 * Supplies the Android-backed TransEnvironment that TransferTask creates in its constructor. It
 * reads the active network through ConnectivityManager and adds TelephonyManager for the roaming
 * check. It also starts transfer threads directly and reads the wall clock. A missing connectivity
 * service or no active network is logged and reported as a null type or as not roaming, not as an
 * exception.
 */
package app.transfer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.anbase.downup.FLog;

public class AndroidTransEnvironment implements TransEnvironment {

    public Context context;

    public AndroidTransEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant for the active network, or null when there is
     * none; TransferTask.checkNetwork turns that null into NETWORK_NO_CONNECTION.
     */
    @Override
    public Integer getNetworkType() {
        final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FLog.e("TransManager", "couldn't get connectivity manager");
            return null;
        }
        final NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null) {
            FLog.d("TransManager", "network is not available");
            return null;
        }
        return activeInfo.getType();
    }

    /**
     * Roaming counts only on an active mobile network, so a roaming device that is on Wi-Fi
     * returns false.
     */
    @Override
    public boolean isRoaming(Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FLog.e("TransManager", "couldn't get connectivity manager");
            return false;
        }
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final NetworkInfo info = connectivity.getActiveNetworkInfo();
        boolean isMobile = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        boolean isRoaming = isMobile && tm.isNetworkRoaming();
        if (isRoaming) {
            FLog.d("TransManager", "network is roaming");
        }
        return isRoaming;
    }

    @Override
    public void startThread(Thread task) {
        task.start();
    }
}
