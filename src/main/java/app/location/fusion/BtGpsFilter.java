/*
 * Decides whether a GPS fix should be dropped because a fresh Bluetooth-sourced location disagrees
 * with it. The thresholds are static fields that the constructor fills from GpsFilterConfig, so
 * building another instance rewrites them for every caller, while getInstance returns the one
 * lazily created copy. shouldFilter runs its checks in a fixed order and returns true only when
 * every enabled check passes. It then reports the event and bumps filterIndex, which caps filtered
 * fixes at filterCountMax until resetFilterIndex is called.
 */
package app.location.fusion;

import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.location.flp.config.FlpLogger;
import vdr.config.GeoMath;
import vdr.config.GpsFilterConfig;

// 蓝牙GPS和GPS定位点的匹配和筛选
public class BtGpsFilter {

    /**
     * The holder class defers construction, and with it the config read, until the first
     * getInstance call.
     */
    private static class BtGpsFilterHolder {
        public static BtGpsFilter instance = new BtGpsFilter();

        public static BtGpsFilter getInstance() {
            return instance;
        }
    }

    /**
     * Maximum number of fixes filtered between resets; 0, which is also set when no config exists,
     * turns filtering off.
     */
    public static int filterCountMax;
    public static double filterSpeedMax;
    public static double filterHdopMax;
    /**
     * These two defaults survive only when the config is null, and in that case filtering is
     * already off.
     */
    public static double locLineAngleMax = 9.0;
    public static double locLineCount = 3.0;
    /**
     * Longest allowed gap, in milliseconds, between consecutive history points; it is not read
     * from config.
     */
    public static long filterTimeGapMax = 2000;
    public static double filterAngleMax;
    // current index of filter
    public int filterIndex = 0;

    public BtGpsFilter() {
        // Entries 0 to 5 map to count, speed, hdop, line angle, line count and bearing angle; the
        // ints widen into the double fields.
        int values[] = GpsFilterConfig.getInstance().getBtLocFilterParams();
        // 如果开关位默认状态
        if (values == null) {
            filterCountMax = 0;
        } else {
            filterCountMax = values[0];
            filterSpeedMax = values[1];
            filterHdopMax = values[2];
            locLineAngleMax = values[3];
            locLineCount = values[4];
            filterAngleMax = values[5];
        }
        // 打印参数
        FlpLogger.log("flpsdk_filter_gps_using_bt_loc:FILTER_COUNT_MAX = " + filterCountMax + " FILTER_SPEED_MAX = " + filterSpeedMax + " FILTER_HDOP_MAX = " + filterHdopMax + " LOC_LINE_ANGLE_CHANGED_MAX = " + locLineAngleMax + " LOC_LINE_COUNT = " + locLineCount + " FILTER_ANGLE_MAX = " + filterAngleMax + " ");
    }

    public static BtGpsFilter getInstance() {
        return BtGpsFilterHolder.getInstance();
    }

    public void resetFilterIndex() {
        if (filterIndex != 0)
            filterIndex = 0;
    }

    /**
     * A filterHdop of 0 or less skips the hdop check, and gpsLocation is read only after the
     * history checks pass.
     */
    public boolean shouldFilter(ArrayList<FLPLocation> historyLocations, FLPLocation bluetoothLocation, Location gpsLocation, double filterHdop) {
        if (bluetoothLocation == null) return false;
        // 不是蓝牙定位点
        if (!bluetoothLocation.getProvider().equals("bluetooth-gps") && !bluetoothLocation.getProvider().equals("bluetooth-flp")) {
            return false;
        }

        // 检查时间差
        long timeGap = SystemClock.elapsedRealtime() - bluetoothLocation.getElapsedRealtime();
        // The Bluetooth fix must be at most 1300 ms old on the elapsed-realtime clock; this same
        // gap later divides the speed.
        if (timeGap > 1300) {
            FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter timegap = " + timeGap);
            return false;
        }
        // 检查开关
        if (filterCountMax == 0 || filterIndex >= filterCountMax) {
            FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter mFilterGpsIndex = " + filterIndex);
            return false;
        }
        // When all four criteria are 0 or below there is nothing to judge by, so nothing is
        // filtered.
        if (locLineCount > 0 || filterAngleMax > 0 || filterSpeedMax > 0 || filterHdopMax > 0) {
            // 检查历史点数量
            if (locLineCount > 0 && historyLocations.size() < locLineCount) {
                FlpLogger.log("[FilterGpsInUsingBtLocEstimator] :not filter  history location count  = " + historyLocations.size());
                return false;
            }
            // Walks back over the newest locLineCount points as adjacent pairs: for 5 points and
            // locLineCount 3, i takes 4 then 3, comparing 4 with 3 and then 3 with 2. The size
            // check above keeps i - 1 at 0 or more, and with locLineCount at 0 or below the loop
            // never runs.
            for (int i = historyLocations.size() - 1; i > historyLocations.size() - locLineCount; i--) {
                FLPLocation currentLocation = historyLocations.get(i);
                FLPLocation preLocation = historyLocations.get(i - 1);
                double currLineDirect = currentLocation.getLineDirection();
                double preLineDirect = preLocation.getLineDirection();
                // 检查方向
                if (currLineDirect < 0 || preLineDirect < 0) {
                    FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter history location not sure line");
                    return false;
                }
                // 根据方向判断是否直线
                if (locLineAngleMax > 0 && GeoMath.angleDiff(currLineDirect, preLineDirect) > locLineAngleMax) {
                    FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter history location not line");
                    return false;
                }
                // 根据时间差检查是否连续
                if (currentLocation.getElapsedRealtime() - preLocation.getElapsedRealtime() > filterTimeGapMax) {
                    FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter history location time not continues");
                    return false;
                }
            }
            double currentLon = bluetoothLocation.getLongitude();
            double currentLat = bluetoothLocation.getLatitude();
            double angleDiff = -1;
            // 根据与GPS方向的方向来滤
            if (filterAngleMax > 0) {
                // Bearing from the Bluetooth point toward the GPS point; a GPS fix lying off the
                // Bluetooth travel direction by at least filterAngleMax stays a filtering
                // candidate.
                double dbBearing = GeoMath.bearing(currentLon, currentLat, gpsLocation.getLongitude(), gpsLocation.getLatitude());
                if (bluetoothLocation.getLineDirection() < 0) {
                    FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter last location line direction <0");
                    return false;
                }
                angleDiff = GeoMath.angleDiff(dbBearing, bluetoothLocation.getLineDirection());
                // 如果角度差过小，则不过滤
                if (angleDiff < filterAngleMax) {
                    FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter angleDiff = " + angleDiff);
                    return false;
                }
            }
            // 如果速度小，则不过滤
            double dbGpsSpeed = GeoMath.distance(currentLon, currentLat, gpsLocation.getLongitude(), gpsLocation.getLatitude()) / (timeGap / 1000.0D);
            // A gap of 0 or less would make the speed infinite or NaN, so when the speed check is
            // on such a case is not filtered.
            if (filterSpeedMax > 0 && (timeGap <= 0 || dbGpsSpeed < filterSpeedMax)) {
                FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter speed = " + dbGpsSpeed);
                return false;
            }

            // hdop 较小时不过滤
            if (filterHdopMax > 0 && filterHdop > 0 && filterHdop < filterHdopMax) {
                FlpLogger.log("[FilterGpsInUsingBtLocEstimator] : not filter hdop = " + filterHdop);
                return false;
            }
            // 可以过滤
            FlpLogger.log("filter gps:gps_lon =" + gpsLocation.getLongitude() + " gps_lat =" + gpsLocation.getLatitude() + " speed = " + dbGpsSpeed + " index = " + filterIndex + " timeGap = " + timeGap + " angleDiff = " + angleDiff + " hdop = " + filterHdop + " ");
            // 过滤计数增加
            trackFilter(dbGpsSpeed, filterIndex, timeGap, angleDiff, filterHdop);
            filterIndex++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * All values go out as strings, and angle is -1 when the bearing check is disabled.
     */
    private void trackFilter(double speed, int filterIndex, long timeGap, double angle, double hdop) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("angle_diff", String.valueOf(angle));
        map.put("filter_index", String.valueOf(filterIndex));
        map.put("hdop", String.valueOf(hdop));
        map.put("speed", String.valueOf(speed));
        map.put("time_gap", String.valueOf(timeGap));
        Omega.trackEvent("tech_locsdk_filter_gps_using_bt_loc", map);
    }

}
