/*
 * Counts large jumps between consecutive fixes during navigation and reports them through
 * OmegaUtils. When the remote flag is on, start attaches a passive listener to GPSFLPUnifier; each
 * fix is posted to the work thread and compared against mLastLocation, which is touched only by
 * tasks on that thread, including the clear that stop posts.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

/**
 * 导航状态下，统计相邻定位点距离超过阈值的GPS跳点
 */
public class DIDIGpsStuckStatHelper {

    public static final boolean AB_GPS_STUCK_STATE = ApolloProxy.getInstance().requestAllowGpsStuckState();

    /**
     * Only distances strictly greater than this are reported; exactly 65 is not.
     */
    public static final int MIN_STUCK_DISTANCE = 65;
    public DIDILocation mLastLocation = null;

    public static DIDIGpsStuckStatHelper getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Posting each update to the work thread keeps it in queue order with the clear queued by
     * stop.
     */
    public LocationUpdateInternalListener mPassiveListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(final DIDILocation loc, long timestamp) {
            ThreadDispatcher.getWorkThread().post(new Runnable() {
                @Override
                public void run() {
                    updateGpsLocation(loc);
                }
            });
        }

        @Override
        public void onLocationErr(ErrInfo err, long timestamp) { }
    };

    public void start() {
        // With the flag off, neither start nor stop touches the unifier.
        if (!AB_GPS_STUCK_STATE) {
            return;
        }
        GPSFLPUnifier.getInstance().addPassiveListener(mPassiveListener);
    }

    public void stop() {
        if (!AB_GPS_STUCK_STATE) {
            return;
        }
        GPSFLPUnifier.getInstance().removePassiveListener(mPassiveListener);
        ThreadDispatcher.getWorkThread().post(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        });
    }

    private void updateGpsLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        // Outside navigation the previous point is dropped, so the next navigating fix starts
        // a new comparison.
        if (!Config.isNaviState()) {
            clear();
            return;
        }

        // Example: fixes 80 apart with elapsed realtimes 1,000 and 2,000 report distance 80, dt
        // 1,000 and both sources; the new fix becomes the reference whether or not it was
        // reported.
        if (null != mLastLocation) {
            double distance = mLastLocation.distanceTo(location);
            if (distance > MIN_STUCK_DISTANCE) {
                long dt = location.getElapsedRealtime() - mLastLocation.getElapsedRealtime();
                OmegaUtils.trackGpsStuckStat(distance, dt, mLastLocation.getSource(), location.getSource());
            }
        }
        mLastLocation = location;
    }

    private void clear() {
        mLastLocation = null;
    }

    private static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper sInstance = new DIDIGpsStuckStatHelper();
    }
}
