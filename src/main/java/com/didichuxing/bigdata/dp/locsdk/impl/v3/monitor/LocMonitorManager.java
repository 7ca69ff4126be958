/*
 * Watches location fixes for network (NLP) fixes that lie implausibly far from a reference fix,
 * and reports such a drift to Omega. updateCurrentLocation compares each NLP fix with the last GPS
 * fix, or with the previous fix when no GPS fix has been seen; a new GPS fix is compared with a
 * directly preceding NLP fix. checkNlp takes its thresholds from the remote monitor params,
 * choosing the set by whether the reference fix is GPS. It reports when the implied speed is high
 * enough and sampling allows. A report sets an in-memory flag that stops all further checks and
 * saves a timestamp, from which the constructor restores the flag when it falls on the current
 * day.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.omega.sdk.Omega;

import map.sdk.util.geo.GeoDistance;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocMonitorManager {
    public static final String TAG = "LocMonitorManager: ";
    public static final String PREFS_NAME = "locsdk_monitor";
    public static final String PREFS_DRIFT_NLP_OMAGED_TIME = "drift_nlp_omaged_time";
    public final ApolloProxy.LocsdkMonitorParams mMonitorParams;
    public Context mContext;
    public DIDILocation mLastKnownGpslocation;
    public boolean mIsDriftNlpAleadyOmaged;
    public int loc_drift_nlp_max_speed_ms;
    public int loc_drift_nlp_min_gap_time;
    public int loc_drift_nlp_min_gap_dis;
    public DIDILocation mLastKnownlocation;

    public LocMonitorManager(@NonNull Context context) {
        mContext = context.getApplicationContext();
        // May be null, in which case updateCurrentLocation ignores every fix.
        mMonitorParams = ApolloProxy.getMonitorSwitchsParams();
        Calendar savedTime = Calendar.getInstance();
        // A missing timestamp reads as 0, a day long past, so checking starts enabled.
        savedTime.setTimeInMillis(getDriftNlpOmagedTime());
        mIsDriftNlpAleadyOmaged = isTheSameday(savedTime, Calendar.getInstance());
        dolog("init p:" + mMonitorParams + ", mSavedDay:"
                + savedTime.get(Calendar.YEAR) + "-"
                + savedTime.get(Calendar.MONTH) + "-"
                + savedTime.get(Calendar.DAY_OF_MONTH)
                + ", mIsDriftNlpAleadyOmaged:" + mIsDriftNlpAleadyOmaged);
    }

    /**
     * 此处不要做耗时操作
     * 请加 mIsDriftNlpAleadyOmaged 限峰
     * @param newLocation
     */
    public void updateCurrentLocation(@NonNull DIDILocation newLocation) {
        // The cheap flag test comes first, so that after a report each call returns immediately,
        // as the method's note asks.
        if (mIsDriftNlpAleadyOmaged) return;
        if (mMonitorParams == null) return;
        if (newLocation == null) return;
        if (Utils.isGpsLocation(newLocation)) {
            mLastKnownGpslocation = newLocation;
            // A GPS fix that follows an NLP fix is checked against that NLP fix.
            if (Utils.isNlpLocation(mLastKnownlocation)) {
                checkNlp(mLastKnownGpslocation, mLastKnownlocation);
            }
        } else if (Utils.isNlpLocation(newLocation)) {
            if (mLastKnownGpslocation != null) {
                checkNlp(mLastKnownGpslocation, newLocation);
            } else {
                // Without any GPS fix, the previous fix of any type serves as the reference.
                if (mLastKnownlocation != null) {
                    checkNlp(mLastKnownlocation, newLocation);
                }
            }
        }
        // Recorded for every type of fix, so this always holds the fix before the next call's.
        mLastKnownlocation = newLocation;
    }

    /**
     * The first argument can be a non-GPS reference fix; that case selects the _ngps thresholds.
     */
    private boolean checkNlp(@NonNull DIDILocation gpsLocation,
                             @NonNull DIDILocation nlpLocation) {
        dolog("checkNlp last:" + gpsLocation + ", nlp:" + nlpLocation);
        int disInMeter = (int) GeoDistance.distance(gpsLocation.getLongitude(),
                gpsLocation.getLatitude(), nlpLocation.getLongitude(), nlpLocation.getLatitude());
        if (Utils.isGpsLocation(gpsLocation)) {
            loc_drift_nlp_max_speed_ms = mMonitorParams.loc_drift_nlp_max_speed_ms;
            loc_drift_nlp_min_gap_time = mMonitorParams.loc_drift_nlp_min_gap_time;
            loc_drift_nlp_min_gap_dis = mMonitorParams.loc_drift_nlp_min_gap_dis;
        } else {
            loc_drift_nlp_max_speed_ms = mMonitorParams.loc_drift_nlp_max_speed_ms_ngps;
            loc_drift_nlp_min_gap_time = mMonitorParams.loc_drift_nlp_min_gap_time_ngps;
            loc_drift_nlp_min_gap_dis = mMonitorParams.loc_drift_nlp_min_gap_dis_ngps;
        }
        int gapOfTime = (int) Math.abs(gpsLocation.getTime() - nlpLocation.getTime());
        // Only a pair that is close in both time and distance is dropped; for example, with 5000
        // ms and 100 m, fixes 3 s and 60 m apart return false, while 3 s and 300 m apart go on to
        // the speed test.
        if (gapOfTime < loc_drift_nlp_min_gap_time && disInMeter < loc_drift_nlp_min_gap_dis) {
            return false;
        }
        float gapsec = gapOfTime / 1000f;
        // For example, 300 m over 3 s is 100 m/s; a zero time gap with a positive distance gives
        // Infinity, which passes the speed test.
        float speedMS =disInMeter / gapsec;
        if (speedMS < loc_drift_nlp_max_speed_ms) return false;
        // An unsampled drift returns without setting the flag, so later fixes can still be
        // reported.
        if (!OmegaUtils.isSampledByPercent(mMonitorParams.loc_drift_nlp_percent)) {
            return false;
        }
        dolog("do trackLocDriftNlp, dis:" + disInMeter + ", gapt:" + gapsec + ", speed:" + speedMS);
        trackLocDriftNlp(gpsLocation, nlpLocation);
        return true;
    }

    private void dolog(String msg) {
        LogHelper.forceLogBamai(TAG + msg);
    }

    /**
     * 判断日期是同一天
     *
     * @param curTime
     * @param savedTime
     * @return
     */
    private boolean isTheSameday(Calendar curTime, Calendar savedTime) {
        // Compares year and day of year in each Calendar's time zone; a null argument counts as a
        // different day.
        if (curTime != null && savedTime != null) {
            if (curTime.get(Calendar.YEAR) == savedTime.get(Calendar.YEAR)) {
                return (curTime.get(Calendar.DAY_OF_YEAR) == savedTime.get(Calendar.DAY_OF_YEAR));
            }
        }
        return false;
    }

    private void trackLocDriftNlp(@NonNull DIDILocation gpsLocation,
                                  @NonNull DIDILocation nlpLocation) {
        Map<String, Object> map = new HashMap();
        map.put("gps_lat", gpsLocation.getLatitude());
        map.put("gps_lng", gpsLocation.getLongitude());
        map.put("gps_time", gpsLocation.getTime());
        map.put("gps_provider", gpsLocation.getProvider());

        map.put("nlp_lat", nlpLocation.getLatitude());
        map.put("nlp_lng", nlpLocation.getLongitude());
        map.put("nlp_time", nlpLocation.getTime());
        map.put("nlp_provider", nlpLocation.getProvider());
        map.put("ddfp", SystemUtil.getIMEI());

        Omega.trackEvent("map_locsdk_monitor_drift_nlp_bt", map);
        dolog("trackLocDriftNlp:" + map);

        // The flag takes effect at once, while apply writes the timestamp asynchronously.
        mIsDriftNlpAleadyOmaged = true;
        SharedPreferences.Editor edit = mContext.getSharedPreferences
                (PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(PREFS_DRIFT_NLP_OMAGED_TIME, System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Returns 0 when nothing is stored or the read throws.
     */
    public long getDriftNlpOmagedTime() {
        long result = 0L;
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        try {
            result = prefs.getLong(PREFS_DRIFT_NLP_OMAGED_TIME, 0L);
        } catch (Exception e) {
            e.printStackTrace();
            dolog("getDriftNlpOmagedTime e:" + e.getMessage());
        }
        return result;
    }
}
