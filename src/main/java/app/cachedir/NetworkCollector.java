/*
 * Runs as a pool task that names its worker thread after this class, then fetches the
 * connectivity, telephony and Wi-Fi system services from the context held by SystemServices and
 * stores each one back there.
 */
package app.cachedir;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import d.e.j.a.a.c.thread.PoolTask;
import d.e.j.a.a.c.thread.ThreadUtils;
import app.upgrade.util.Logger;

public final class NetworkCollector extends PoolTask {
    @Override
    public void run() {
        ThreadUtils.setThreadName(Thread.currentThread(), NetworkCollector.class.getName());
        try {
            SystemServices.setConnectivityManager((ConnectivityManager) SystemServices
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
            SystemServices.setTelephonyManager((TelephonyManager) SystemServices
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE));
            SystemServices.setWifiManager((WifiManager) SystemServices
                    .getContext().getSystemService(Context.WIFI_SERVICE));
        } catch (Throwable e) {
            // Any failure stops the remaining lookups. Services stored before it stay set, and the
            // rest keep their earlier values.
            Logger.error("NetworkCollector: Couldn't get getSystemService");
        }
    }
}
