/*
 * Singleton that forwards each IWifiManagerWrapper call to the implementation from the impl.v3
 * package. init(context) must run first: mImpl stays null until then, so the forwarding calls
 * would throw. Every read and write of mImpl goes through synchronized instance methods.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper{

    public IWifiManagerWrapper mImpl;

    /**
     * The instance is built when this holder class first loads, on the first getInstance call.
     */
    private static class SingletonHolder {

        public static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

        public SingletonHolder() {
        }
    }

    private synchronized IWifiManagerWrapper getDefaultImpl() {
        return mImpl;
    }
    public static WifiManagerWrapper getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.forceLogBamai("initDefaultImpl WifiManagerWrapper V3");
        mImpl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper.getInstance();
    }

    private WifiManagerWrapper() {

    }

    @Override
    public WifiInfo getConnectionInfo() {

        return getDefaultImpl().getConnectionInfo();
    }

    @Override
    public List<ScanResult> getScanResults() {

        return getDefaultImpl().getScanResults();
    }

    @Override
    public void init(Context context) {
        // Installs the v3 implementation, then initialises it with the same context.
        initDefaultImpl(context);

        getDefaultImpl().init(context);
    }

    @Override
    public boolean wifiEnabled() {

        return getDefaultImpl().wifiEnabled();
    }
}
