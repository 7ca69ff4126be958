package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * The location SDK's view of the Wi-Fi: the connection, the last scan and whether Wi-Fi is on;
 * WifiManagerWrapper hands each call to its implementation.
 */
public interface IWifiManagerWrapper {
    void init(Context context);

    WifiInfo getConnectionInfo();

    List<ScanResult> getScanResults();

    boolean wifiEnabled();
}
