package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;

import java.util.Collections;
import java.util.List;

/**
 * The Wi-Fi of the location SDK on the system's WifiManager. Before init, or where the system
 * refuses (no Wi-Fi service, no permission), it answers no connection, no scan and Wi-Fi off.
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private volatile WifiManager wifiManager;

    private WifiManagerWrapper() {
    }

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        if (context != null && wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager manager = wifiManager;
        try {
            return manager == null ? null : manager.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public List<ScanResult> getScanResults() {
        WifiManager manager = wifiManager;
        try {
            List<ScanResult> results = manager == null ? null : manager.getScanResults();
            return results == null ? Collections.<ScanResult>emptyList() : results;
        } catch (SecurityException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean wifiEnabled() {
        WifiManager manager = wifiManager;
        return manager != null && manager.isWifiEnabled();
    }
}
