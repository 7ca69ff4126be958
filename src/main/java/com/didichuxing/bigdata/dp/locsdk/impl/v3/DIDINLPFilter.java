/*
 * Decides whether a DIDI network location may replace the system network fix, but only when
 * constructed with global set to true. With global false, both checks return false and no listener
 * is registered. The GPS freshness window, a Wi-Fi BSSID list and the bearing-check flag are read
 * from ApolloProxy once, at construction. start() registers a passive GPS listener whose last fix
 * and receive time feed isReplacementStrategyAllowed, and stop() removes it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;

import java.util.Set;

public class DIDINLPFilter {

    /**
     * Maximum age, in elapsedRealtime milliseconds, of a passive GPS fix that still counts as
     * fixed.
     */
    public final long mReplaceMinDuration;
    /**
     * Matched against the connected BSSID after colons are removed and the text is lowercased, so
     * entries must be in that form.
     */
    public final Set<String> mReplaceWifiList;
    public final boolean mDIDINLPStrategyCheckBearing;
    public boolean mGlobal;
    public PassiveGpsListener mGpsListener;
    public Context mContext;


    public DIDINLPFilter(Context context, boolean global){
        mReplaceMinDuration = ApolloProxy.getInstance().getGlobalDIDINLPReplacementStrategyMinDuration();
        mReplaceWifiList = ApolloProxy.getInstance().getGlobalDIDINLPReplacementStrategyWifiList();
        mDIDINLPStrategyCheckBearing = ApolloProxy.getInstance().isGlobalDIDINLPReplacementStrategyCheckBearing();
        mContext = context;
        mGlobal = global;
    }

    public void start(){
        if(mGlobal){
            requestPassiveGpsListener();
        }
    }

    public void stop(){
        if(mGlobal){
            removePassiveGpsListener();
        }
    }


    /**
     * Allowed when the system fix is null. It is also allowed when a listener exists, GPS is not
     * fresh, and either the bearing check is off or the fix has no bearing. Failing those, it is
     * allowed when the connected BSSID is listed. Example: last GPS fix 5000 ms old with a 3000 ms
     * window means not fixed, so a fix without bearing is allowed.
     */
    public boolean isReplacementStrategyAllowed(android.location.Location nlpLocation){
        boolean allowed = false;
        if(mGlobal){
            allowed = nlpLocation == null;
            if(!allowed){
                if(mGpsListener != null){
                    boolean isGpsFixed = (mGpsListener.getLastLocation() != null && (SystemClock.elapsedRealtime() - mGpsListener.getLastRecvTick()) <= mReplaceMinDuration);
                    if((!mDIDINLPStrategyCheckBearing||!nlpLocation.hasBearing())&&!isGpsFixed){
                        allowed = true;
                    }
                }
            }
            if(!allowed){
                WifiInfo info = WifiManagerWrapper.getInstance().getConnectionInfo();
                if(info!=null&&info.getBSSID() != null){
                    // For example, A1:B2:C3:D4:E5:F6 becomes a1b2c3d4e5f6.
                    String bssid = info.getBSSID().replace(":","").toLowerCase();
                    allowed = mReplaceWifiList.contains(bssid);
                }
            }
        }
        return allowed;
    }

    /**
     * In global mode only a non-null DIDI location is required; the system location is not
     * compared.
     */
    public boolean isDIDINLPBetter(DIDILocation didiNlpLocation, android.location.Location nlpLocation){
        boolean better = false;
        if(mGlobal){
            better = didiNlpLocation != null;
        }
        return better;
    }
    private void removePassiveGpsListener() {
        if (mContext != null && mGpsListener != null) {
            GpsManager.getInstance().removeSysPassiveListener(mContext, mGpsListener);
        }
    }

    private void requestPassiveGpsListener() {
        // A new listener is created on each start, and stop removes the most recent one.
        mGpsListener = new PassiveGpsListener();
        if (mContext != null && mGpsListener != null) {
            GpsManager.getInstance().requestSysPassiveListener(mContext, mGpsListener);
        }
    }

    private class PassiveGpsListener implements GpsManager.GPSListener {

        public transient Location mLastLocation;
        public transient long mLastRecvTick;

        @Override
        public void onLocationChanged(OSLocationWrapper oldWrapper) {
            mLastLocation = oldWrapper.getLocation();
            // Stamped on the monotonic elapsedRealtime clock so wall-clock changes do not affect
            // the freshness check.
            mLastRecvTick = SystemClock.elapsedRealtime();
        }

        public Location getLastLocation() {
            return mLastLocation;
        }

        public long getLastRecvTick() {
            return mLastRecvTick;
        }
    }
}
