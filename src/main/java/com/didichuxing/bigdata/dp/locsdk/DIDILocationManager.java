/*
 * Public entry point for location services: a lazily created singleton whose instance methods
 * forward to a static delegate taken from the v3 implementation. getInstance creates the wrapper
 * with double-checked locking. On every call it then rebinds the delegate using the application
 * context rather than the caller's context. Apart from removeAllListeners, the instance methods
 * call the delegate without a null check, so getInstance must have returned non-null before any of
 * them is used. Listener registration, one-shot requests and navigation locating return the
 * delegate's integer codes unchanged.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;

import java.io.File;

/**
 * 定位服务管理类
 */
public class DIDILocationManager implements IDIDILocationManager {
    /**
     * Shared by all callers. It is written by initDefaultImpl and read by getDefaultImpl, both
     * synchronized on the class, so a read after an init sees the stored delegate.
     */
    public static IDIDILocationManager sLocationManagerImpl;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to threads that skip the lock.
     */
    public static volatile DIDILocationManager sLocationManager;

    public synchronized static IDIDILocationManager getDefaultImpl() {
        return sLocationManagerImpl;
    }

    public static DIDILocationManager getInstance(Context context) {
        // A null context is logged and yields null rather than throwing, so callers must check the
        // result.
        if (context == null) {
            LogHelper.logBamai("DIDILocationManager getInstance => The context cannot be null");
            return null;
        }
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two racing threads from each creating an instance.
        if (sLocationManager == null) {
            synchronized (DIDILocationManager.class) {
                if (sLocationManager == null) {
                    sLocationManager = new DIDILocationManager();
                }
            }
        }
        // Runs on every getInstance call, not only the first, so the delegate is fetched again
        // each time.
        initDefaultImpl(context.getApplicationContext());
        return sLocationManager;
    }

    public synchronized static void initDefaultImpl(@NonNull Context context) {
        LogHelper.forceLogBamai("initDefaultImpl DIDILocationManagerImpl V3");
        sLocationManagerImpl = DIDILocationManagerImpl.getInstance(context);
    }

    private void removeAllListeners() {
        // Builds a Throwable only to log the current stack, recording which caller removed the
        // listeners; nothing is thrown.
        LogHelper.forceLogBamai("DIDILocationManager removeAllListeners trace=" + Log.getStackTraceString(new Throwable()));
        IDIDILocationManager impl = getDefaultImpl();
        // instanceof is false for a null delegate, so this does nothing before init or when the
        // delegate is another implementation.
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).removeAllListeners();
        }
    }

    @Override
    public void enableMockLocation(boolean enable) {
        getDefaultImpl().enableMockLocation(enable);
    }

    @Override
    public String getBuildBranch() {
        return getDefaultImpl().getBuildBranch();
    }

    @Override
    public String getBuildVersion() {
        return getDefaultImpl().getBuildVersion();
    }


    @Override
    public int getCellStatus() {
        return getDefaultImpl().getCellStatus();
    }

    @Override
    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return getDefaultImpl().getDefaultLocationUpdateOption();
    }

    @Override
    public int getGpsStatus() {
        return getDefaultImpl().getGpsStatus();
    }

    @Override
    public DIDILocation getLastKnownLocation() {
        return getDefaultImpl().getLastKnownLocation();
    }

    @Override
    public String getListenersInfo() {
        return getDefaultImpl().getListenersInfo();
    }

    @Override
    public String getVersion() {
        return getDefaultImpl().getVersion();
    }

    @Override
    public int getWifiStatus() {
        return getDefaultImpl().getWifiStatus();
    }

    @Override
    public boolean isGpsLocationAvailable() {
        return getDefaultImpl().isGpsLocationAvailable();
    }

    @Override
    public boolean isHighAccuracyLocationAvailable() {
        return getDefaultImpl().isHighAccuracyLocationAvailable();
    }

    @Override
    public boolean isLocationSwitchOff() {
        return getDefaultImpl().isLocationSwitchOff();
    }

    @Override
    public boolean isNetLocationAvailable() {
        return getDefaultImpl().isNetLocationAvailable();
    }

    @Override
    public boolean isRunning() {
        return getDefaultImpl().isRunning();
    }

    @Override
    public int removeLocationUpdates(DIDILocationListener listener) {
        return getDefaultImpl().removeLocationUpdates(listener);
    }

    @Override
    public int requestLocationUpdateOnce(final DIDILocationListener listener, final String key) {
        return getDefaultImpl().requestLocationUpdateOnce(listener,key);
    }

    /**
     * can be called as needed:register listener
     */
    @Override
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return getDefaultImpl().requestLocationUpdates(listener, option);
    }

    @Override
    public void setApolloToggleName(String apolloToggleName) {
        getDefaultImpl().setApolloToggleName(apolloToggleName);
    }

    @Override
    public void setAppVersionName(String appVerName) {
        getDefaultImpl().setAppVersionName(appVerName);
    }

    @Override
    public void setAppid(String appId) {
        getDefaultImpl().setAppid(appId);
    }

    @Override
    public void setCoordinateType(int type) {
        getDefaultImpl().setCoordinateType(type);
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        LogHelper.logBamai("setLocateMode mode=" + locateMode);
        getDefaultImpl().setLocateMode(locateMode);
    }

    @Override
    public void setLocatePermissonStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.logBamai("setLocatePermissonStrategy strategy=" + strategy);
        getDefaultImpl().setLocatePermissonStrategy(strategy);
    }

    @Override
    public void setLogPath(File path) {
        getDefaultImpl().setLogPath(path);
    }

    @Override
    public void setOnlyOSLocationAbroad(boolean onlyNoDidiLocationAbroad) {
        LogHelper.logBamai("setOnlyOSLocationAbroad " + onlyNoDidiLocationAbroad);
        getDefaultImpl().setOnlyOSLocationAbroad(onlyNoDidiLocationAbroad);
    }

    @Override
    public void setPhonenum(String phonenum) {
        getDefaultImpl().setPhonenum(phonenum);
    }

    @Deprecated
    @Override
    public void setTimeServiceImpl(Object impl) {
        getDefaultImpl().setTimeServiceImpl(impl);
    }

    @Override
    public void setUid(String uid) {
        getDefaultImpl().setUid(uid);
    }

    @Override
    public void setUseFlp(boolean useFlp) {
        LogHelper.logBamai("set use flp:" + useFlp);
        getDefaultImpl().setUseFlp(useFlp);
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String key) {
        int errCode = getDefaultImpl().startNavLocate(listener, key);
        // The code is logged before it is returned, so every navigation start is recorded whatever
        // its result.
        LogHelper.forceLogBamai("startNavLocate errCode=" + errCode);
        return errCode;
    }

    @Override
    public void stopNavLocate() {
        LogHelper.forceLogBamai("stopNavLocate");
        getDefaultImpl().stopNavLocate();
    }
}
