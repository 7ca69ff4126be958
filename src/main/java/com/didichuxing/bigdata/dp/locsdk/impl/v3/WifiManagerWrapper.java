/*
 * One shared instance wraps the system WifiManager obtained in init, and each query delegates
 * straight to it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;

import java.util.List;

/**
 * The Wi-Fi of the location SDK on the system's WifiManager; the SDK's WifiManagerWrapper inits it
 * before any other call.
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    /**
     * Null until init runs; every query dereferences it, so a query before init throws
     * NullPointerException.
     */
    private WifiManager wifiManager;

    private WifiManagerWrapper() {
    }

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        // Taken from the application context, so the kept manager is not tied to the lifetime of
        // the context the caller passed in.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    @Override
    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    @Override
    public boolean wifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
