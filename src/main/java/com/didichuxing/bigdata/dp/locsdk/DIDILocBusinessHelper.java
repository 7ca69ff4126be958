/*
 * Singleton facade that forwards Wi-Fi list, newest generated location and recent-location queries
 * to the v3 business-helper singleton. Each method reads the delegate once and checks it for null.
 * Calls made before init therefore do nothing or return null or an empty list instead of failing.
 * init first installs the delegate, then initializes it with the context.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.List;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {
    /**
     * Null until init; public, so outside code may swap it.
     */
    public IDIDILocBusinessHelper mImpl;

    private DIDILocBusinessHelper() {
    }

    private static class SingletonHolder {
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();
    }

    public static DIDILocBusinessHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private synchronized IDIDILocBusinessHelper getDefaultImpl() {
        return mImpl;
    }

    private synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.forceLogBamai("initDefaultImpl DIDILocBusinessHelperImpl V3");
        mImpl = DIDILocBusinessHelperImpl.getInstance();
    }

    @Override
    public void destroy() {
        // Read into a local so the null check and the call use the same delegate even if mImpl is
        // reassigned between them.
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            impl.destroy();
        }
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getCurrentWifiList() {
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            return impl.getCurrentWifiList();
        } else {
            // A new empty list is built on each call, so a caller changing it affects no other
            // caller.
            return new ArrayList<>();
        }
    }

    @Override
    public DIDILocation getNewestGeneratedLoc(int type) {
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            return impl.getNewestGeneratedLoc(type);
        }
        // Callers get null both before init and whenever the delegate has no such location.
        return null;
    }

    /**
     * 获取最近的有效定位数据
     */
    @Override
    @Deprecated
    public List<DIDILocation> getRecentEffectiveLocations(final int size) {
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            return impl.getRecentEffectiveLocations(size);
        }
        return new ArrayList<>();
    }

    @Override
    public List<DIDILocation> getRecentGPSLocations(int size) {
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            return impl.getRecentGPSLocations(size);
        }
        return new ArrayList<>();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int size) {
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            return impl.getRecentLocations(size);
        }
        return new ArrayList<>();
    }

    @Override
    public void init(Context context) {
        // Every init call reassigns the delegate to the v3 singleton and calls its init again with
        // the new context.
        initDefaultImpl(context);
        IDIDILocBusinessHelper impl = getDefaultImpl();
        if (impl != null) {
            impl.init(context);
        }
    }
}
