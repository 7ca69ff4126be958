/*
 * The contract DIDILocationManagerImpl fulfils: listeners register for continuous updates, a
 * single update or navigation tracking and receive results through DIDILocationListener; status
 * queries report which positioning is available, and setters pass identity, logging and Config
 * settings.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.io.File;

/** The location service: positions for listeners, the last known one, and its settings. */
public interface IDIDILocationManager {
    void enableMockLocation(boolean enable);

    String getBuildBranch();

    String getBuildVersion();

    int getCellStatus();

    DIDILocationUpdateOption getDefaultLocationUpdateOption();

    int getGpsStatus();

    DIDILocation getLastKnownLocation();

    String getListenersInfo();

    String getVersion();

    int getWifiStatus();

    boolean isGpsLocationAvailable();

    boolean isHighAccuracyLocationAvailable();

    boolean isLocationSwitchOff();

    boolean isNetLocationAvailable();

    boolean isRunning();

    /**
     * The int returned by the request and removal calls is a status code; DIDILocationManagerImpl
     * returns 0 in every case.
     */
    int removeLocationUpdates(DIDILocationListener listener);

    int requestLocationUpdateOnce(DIDILocationListener listener, String key);

    int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option);

    void setApolloToggleName(String apolloToggleName);

    void setAppVersionName(String appVerName);

    void setAppid(String appId);

    void setCoordinateType(int type);

    void setLocateMode(Config.LocateMode locateMode);

    void setLocatePermissonStrategy(Config.LocatePermissonStrategy strategy);

    void setLogPath(File path);

    void setOnlyOSLocationAbroad(boolean onlyNoDidiLocationAbroad);

    void setPhonenum(String phonenum);

    void setTimeServiceImpl(Object impl);

    void setUid(String uid);

    void setUseFlp(boolean useFlp);

    /**
     * startNavLocate registers a listener that stopNavLocate later removes, so the two are called
     * as a pair.
     */
    int startNavLocate(DIDILocationListener listener, String key);

    void stopNavLocate();
}
