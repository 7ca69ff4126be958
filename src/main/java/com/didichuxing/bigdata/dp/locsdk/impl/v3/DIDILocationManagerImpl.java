/*
 * One lazily created instance maps each listener to the Runnable that reports to it, and a single
 * main-looper Handler runs all reporting. A continuous request posts its Runnable, which reposts
 * itself after each report until removal takes it out of the map and drops its pending posts.
 * Reports and availability queries parse the setting afresh through fromSetting, and the last good
 * position is kept for getLastKnownLocation. Navigation tracking is a continuous request at the
 * default interval plus Config's navigation flag.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the location engine (a device: GPS, cell and Wi-Fi positioning can't be had). It
 * reports the position of the setting garvilix.location ("latitude,longitude", a system property,
 * or the environment variable GARVILIX_LOCATION) to its listeners on the main thread: once for a
 * single request, then at the option's interval for continuous ones. Without the setting every
 * request fails with ErrInfo.ERROR_NO_LOCATION, as a phone without a fix does; so does every
 * request of an app without a location permission, as the engine's own check does
 * (DIDILocationStrategy.retrieveLocation: Utils.isLocPermissionOrLocSwitchOff gives 101).
 */
public final class DIDILocationManagerImpl implements IDIDILocationManager {
    public static final String SETTING = "garvilix.location";

    private static DIDILocationManagerImpl instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered map from listener to its current tick; a listener appears at most once.
     */
    private final Map<DIDILocationListener, Runnable> listeners = new LinkedHashMap<>();
    private DIDILocation lastKnown;
    /**
     * Holds only the listener of the latest startNavLocate, which is the one stopNavLocate
     * removes.
     */
    private volatile DIDILocationListener navListener;
    /**
     * Static and replaced on every getInstance call, so the permission checks use the context
     * passed most recently.
     */
    private static Context context;

    private DIDILocationManagerImpl() {}

    public static synchronized DIDILocationManagerImpl getInstance(Context context) {
        if (instance == null) instance = new DIDILocationManagerImpl();
        DIDILocationManagerImpl.context = context;
        return instance;
    }

    /** The position of the setting, or null when it is unset or not "latitude,longitude". */
    static DIDILocation fromSetting() {
        // A non-empty system property wins; an empty or missing one falls back to the environment
        // variable.
        String value = System.getProperty(SETTING);
        if (value == null || value.isEmpty()) value = System.getenv("GARVILIX_LOCATION");
        if (value == null) return null;
        // Exactly two comma-separated parts, each trimmed and parsed as a double: "31.2, 121.5"
        // gives latitude 31.2 and longitude 121.5, while "31.2", "1,2,3" or "north,121.5" gives
        // null.
        String[] parts = value.split(",");
        if (parts.length != 2) return null;
        try {
            DIDILocation l = new DIDILocation();
            l.setLatitude(Double.parseDouble(parts[0].trim()));
            l.setLongitude(Double.parseDouble(parts[1].trim()));
            l.setAccuracy(10f);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            l.setProvider(DIDILocation.SOURCE_GPS);
            return l;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void report(DIDILocationListener listener) {
        // Permission is checked first, so without it the setting is never read and the error
        // message names the missing permission.
        boolean permitted = Utils.isLocationPermissionGranted(context);
        DIDILocation location = permitted ? fromSetting() : null;
        if (location == null) {
            ErrInfo err = new ErrInfo();
            err.setErrNo(ErrInfo.ERROR_NO_LOCATION);
            err.setErrMessage(permitted ? "no position: " + SETTING + " is not set" : "no location permission");
            listener.onLocationError(ErrInfo.ERROR_NO_LOCATION, err);
        } else {
            // Only a successful report updates lastKnown; a failure leaves the previous position
            // in place.
            lastKnown = location;
            listener.onLocationChanged(location);
        }
    }

    @Override
    public synchronized int requestLocationUpdates(final DIDILocationListener listener, DIDILocationUpdateOption option) {
        // A null option falls back to the default, whose NORMAL interval is 3000 ms.
        final long interval = (option == null ? getDefaultLocationUpdateOption() : option).getInterval().millis;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (DIDILocationManagerImpl.this) {
                    // The lookup under the lock decides whether this tick is still current; after
                    // removal, or after a new request for the same listener, it returns without
                    // reporting or reposting, which ends its loop.
                    if (listeners.get(listener) != this) return;
                }
                report(listener);
                // Reposting after the report makes the period the interval plus the time the
                // report and the listener's callback took.
                main.postDelayed(this, interval);
            }
        };
        // put replaces an earlier tick for the same listener, so a repeated request changes the
        // interval without doubling the reports.
        listeners.put(listener, tick);
        // Posted rather than reported directly, so the first result arrives on the main thread
        // even when the request comes from another thread.
        main.post(tick);
        return 0;
    }

    @Override
    public int requestLocationUpdateOnce(final DIDILocationListener listener, String key) {
        main.post(new Runnable() {
            @Override
            public void run() {
                report(listener);
            }
        });
        return 0;
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String key) {
        Config.setNaviState(true);
        navListener = listener;
        return requestLocationUpdates(listener, getDefaultLocationUpdateOption());
    }

    @Override
    public void stopNavLocate() {
        Config.setNaviState(false);
        // The field is read and cleared before removal, so a second stopNavLocate finds null and
        // removes nothing.
        DIDILocationListener listener = navListener;
        navListener = null;
        if (listener != null) removeLocationUpdates(listener);
    }

    @Override
    public synchronized int removeLocationUpdates(DIDILocationListener listener) {
        Runnable tick = listeners.remove(listener);
        if (tick != null) main.removeCallbacks(tick);
        return 0;
    }

    public synchronized void removeAllListeners() {
        for (Runnable tick : listeners.values()) main.removeCallbacks(tick);
        listeners.clear();
    }

    @Override
    public DIDILocation getLastKnownLocation() {
        // Without permission this returns null; otherwise it returns the last reported position
        // or, before any report, a new one parsed from the setting, which is not stored.
        return !Utils.isLocationPermissionGranted(context) ? null : lastKnown != null ? lastKnown : fromSetting();
    }

    @Override
    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    @Override
    public synchronized String getListenersInfo() {
        return listeners.size() + " listeners";
    }

    @Override
    public synchronized boolean isRunning() {
        return !listeners.isEmpty();
    }

    @Override
    public boolean isGpsLocationAvailable() { return fromSetting() != null; }
    @Override
    public boolean isHighAccuracyLocationAvailable() { return fromSetting() != null; }
    @Override
    public boolean isNetLocationAvailable() { return fromSetting() != null; }
    @Override
    public boolean isLocationSwitchOff() { return fromSetting() == null; }
    @Override
    public int getGpsStatus() { return fromSetting() != null ? 1 : 0; }
    @Override
    public int getWifiStatus() { return 0; }
    @Override
    public int getCellStatus() { return 0; }
    @Override
    public String getVersion() { return "stand-in"; }
    @Override
    public String getBuildBranch() { return "stand-in"; }
    @Override
    public String getBuildVersion() { return "stand-in"; }
    /**
     * These setters ignore their values; only locate mode, permission strategy and fused-provider
     * use reach Config.
     */
    @Override
    public void enableMockLocation(boolean enable) {}
    @Override
    public void setApolloToggleName(String apolloToggleName) {}
    @Override
    public void setAppVersionName(String appVerName) {}
    @Override
    public void setAppid(String appId) {}
    @Override
    public void setCoordinateType(int type) {}
    @Override
    public void setLocateMode(Config.LocateMode locateMode) { Config.setLocateMode(locateMode); }
    @Override
    public void setLocatePermissonStrategy(Config.LocatePermissonStrategy strategy) { Config.setLocatePermissonStrategy(strategy); }
    @Override
    public void setLogPath(File path) {}
    @Override
    public void setOnlyOSLocationAbroad(boolean onlyNoDidiLocationAbroad) {}
    @Override
    public void setPhonenum(String phonenum) {}
    @Override
    public void setTimeServiceImpl(Object impl) {}
    @Override
    public void setUid(String uid) {}
    @Override
    public void setUseFlp(boolean useFlp) { Config.setUseFlp(useFlp); }
}
