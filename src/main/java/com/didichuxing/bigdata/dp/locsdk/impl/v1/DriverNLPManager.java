/*
 * Runs a network-location loop on its own HandlerThread while GPS fixes keep arriving. Each
 * request is built from cell, Wi-Fi, the latest GPS fix and sensor/user data, and the
 * highest-confidence reply is kept in a buffer next to a buffer of GPS fixes. A second task runs
 * every mQualityJudgeInterval, prunes both buffers to the last 60 s and compares each network fix
 * with the GPS trace around it. When every buffered network fix is judged off the trace, requests
 * switch to the fusion interval; otherwise they use the normal interval. Both loops stop
 * rescheduling once GPS is older than 8 s, and the next GPS fix restarts them.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v1;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.math3.stat.regression.SimpleRegression;

/**
 * Single process-wide instance. The data sources must be supplied through the setters, and
 * construction must have loaded a request configuration, before start() does anything.
 */
public class DriverNLPManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile DriverNLPManager mDriverNLPManager = null;

    /**
     * Set in start() and cleared in stopInternal(). Every task and the GPS listener post through
     * it, so all loop work runs on the DRIVER_NLP thread.
     */
    private volatile Handler mWorkHandler;

    private HandlerThread mWorkThread;

    /**
     * Intervals are in milliseconds for postDelayed: 20000 is 20 s between requests when quality
     * is good, and mFusionInterval is used when it is poor.
     */
    private volatile long mNormalInterval = 20000;
    private volatile long mFusionInterval = 10000;
    /**
     * Set from the field default during construction, then from the configured normal interval.
     * After that it changes only when the quality flips.
     */
    private volatile long mInterval = mNormalInterval;
    /**
     * Becomes true only when getRequestConfiguration() receives a non-null config. While false,
     * startInternal() returns without registering for GPS.
     */
    private volatile boolean mCanStart = false;

    // 定位引擎相关
    private SensorMonitor mSensorMonitor;
    private CellManager mCellManager;
    private WifiManagerWrapper mWifiManager;
    private GpsManager mGpsManager;
    private Context mContext;

    // 外面获取的数据
    private volatile long mLastWifiUpdateTs = 0;
    /**
     * Latest fix from the GPS listener, read by fillGpsData. stopInternal() clears it.
     */
    private OSLocationWrapper mLocation = null;
    /**
     * Wall-clock ms of the last GPS callback, with 0 meaning none. Both periodic tasks end their
     * loop when it is 0 or more than 8000 ms old.
     */
    private volatile long mLastGpsUpdateTs = 0;

    private volatile boolean mIsRunning = false;
    /**
     * Taken when a response is parsed and copied onto the stored NetLocation, so network fixes
     * share the currentTimeMillis clock used for pruning and matching.
     */
    private volatile long mGenQueryTimeStamp = 0L;      //最后一次请求生成时间

    /**
     * Both buffers are created in startInternal() and stay null before the first start.
     * Copy-on-write lists let the quality task iterate while the listener or the request loop
     * appends.
     */
    private volatile CopyOnWriteArrayList<OSLocationWrapper> mGpsBuffer = null;
    private volatile CopyOnWriteArrayList<NetLocation> mNetLocBuffer = null;

    /**
     * Quality is re-evaluated every 10 s.
     */
    private volatile long mQualityJudgeInterval = 10000;
    /**
     * Entries older than 60 s are pruned. A GPS trace is the fixes within ±10 s of the matched
     * fix.
     */
    private final long mDefaultWindowSize = 60 * 1000L;
    private final long mDefaultGpsRangeSize = 10 * 1000L;
    /**
     * Holds only 1.0 (normal) or 0.0 (poor), the two values evaluateTraceQuality returns. A change
     * between them switches mInterval.
     */
    private float mCurrentQuality = 1.0f;

    /**
     * While true, the next GPS fix restarts both loops. The quality task sets it back to true when
     * GPS goes stale, so a resumed GPS stream restarts them.
     */
    private volatile boolean mIsFirstUpdateGPS = true;

    /**
     * 定位结果线程
     */
    private Runnable mRegularRequestLoc = new Runnable() {
        @Override
        public void run() {
            ExtendLocationServiceRequest request = new ExtendLocationServiceRequest();
            long curTime = System.currentTimeMillis();
            // Stale GPS ends this loop without reposting. For example, a last fix 9000 ms ago
            // returns here until the listener posts the task again.
            if (mLastGpsUpdateTs == 0 || curTime - mLastGpsUpdateTs > 8000) {
                //判断gps状态，没有则停止这次循环，下次检测到重新开启
                return;
            }
            if (mCellManager != null) {
                //cellmanager从缓存里面取的，不会立马出结果，埋雷了，一是这里先刷新数据
                mCellManager.refresh();
                fillCellData(request);
            }
            if (mWifiManager != null) {
                //wifimanager从缓存里面取的，不会立马出结果，埋雷了，默认此时数据不会轻易改变。
                fillWifiData(request);
            }
            if (mLocation != null) {
                //检测到有gps，准备开始网络请求
                fillGpsData(request);
            }
            // This must come after fillCellData and fillWifiData, because fillOtherData derives
            // valid_flag from the cell and Wi-Fi fields they just filled.
            if (mSensorMonitor != null && mCellManager != null) {
                fillOtherData(request);
            }
            // The request is dropped there if valid_flag is still invalid.
            requestLocAndParseResponse(request);
            if (mWorkHandler != null) {
                // Reposts with the current mInterval, which the quality task may have changed
                // since the last run.
                mWorkHandler.postDelayed(mRegularRequestLoc, mInterval);
            }
        }
    };

    /**
     * 网络定位质量评估task
     */
    private Runnable mRegularQualityJudgeTask = new Runnable() {
        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            if (mLastGpsUpdateTs == 0 || curTime - mLastGpsUpdateTs > 8000) {
                //判断gps状态，没有则停止这次循环，下次检测到重新开启
                mIsFirstUpdateGPS = true;
                return;
            }
            // Pruning first means only the last 60 s of fixes take part in the evaluation.
            removePointsByTs(curTime);
            float quality = evaluateTraceQuality();
            // On a change, the interval switches and the pending request is replaced by an
            // immediate one. The new interval then takes effect at once instead of after the old
            // delay; with the defaults, going from 1.0 to 0.0 changes 20 s to 10 s.
            if (mCurrentQuality != quality) {
                if (quality == 1.0f) {
                    mInterval = mNormalInterval;
                } else if (quality == 0.0f) {
                    mInterval = mFusionInterval;
                }
                mCurrentQuality = quality;
                mWorkHandler.removeCallbacks(mRegularRequestLoc);
                mWorkHandler.post(mRegularRequestLoc);
            }
            if (mWorkHandler != null) {
                mWorkHandler.postDelayed(mRegularQualityJudgeTask, mQualityJudgeInterval);
            }
        }
    };

    /**
     * A null context skips loading the configuration, so mCanStart stays false and start() never
     * registers for GPS.
     */
    private DriverNLPManager(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
        getRequestConfiguration();
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static DriverNLPManager getInstance(Context context) {
        if (mDriverNLPManager == null) {
            synchronized (DriverNLPManager.class) {
                if (mDriverNLPManager == null) {
                    mDriverNLPManager = new DriverNLPManager(context);
                }
            }
        }
        return mDriverNLPManager;
    }

    /**
     * The setters only store references. The request loop reads them on each run, and a null
     * source just skips its part of the request.
     */
    public void setWifiManager(WifiManagerWrapper wifiManager) {
        mWifiManager = wifiManager;
    }

    public void setCellManager(CellManager cellManager) {
        mCellManager = cellManager;
    }

    public void setSensorManager(SensorMonitor sensorMonitor) {
        mSensorMonitor = sensorMonitor;
    }

    /**
     * Creates the worker thread and handler once and runs startInternal() on it. Calling it again
     * while the handler exists does nothing.
     */
    public void start() {
        if (mWorkHandler == null) {
            synchronized (this) {
                if (mWorkHandler == null) {
                    mWorkThread = new HandlerThread("DRIVER_NLP");
                    mWorkThread.start();
                    mWorkHandler = new Handler(mWorkThread.getLooper());
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startInternal();
                        }
                    });
                }
            }
        }
    }

    /**
     * Teardown is posted, so it runs on the worker after any tasks already queued to run
     * immediately.
     */
    public void stop() {
        if (mWorkHandler != null) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopInternal();
                }
            });
        }
    }

    /**
     * Allocates fresh buffers and registers for GPS. Neither loop is posted here; the first GPS
     * fix posts both.
     */
    private void startInternal() {
        if (mIsRunning) {
            return;
        }
        if (!mCanStart) {
            return;
        }
        mGpsBuffer = new CopyOnWriteArrayList<>();
        mNetLocBuffer = new CopyOnWriteArrayList<>();
        initGps();
        LogHelper.logBamai("didi nlp : start nlp task at : " + System.currentTimeMillis());
        mIsRunning = true;
    }

    /**
     * When not running, this just quits the thread. Otherwise it unregisters from GPS and resets
     * the fix state so a later start() begins as if new. Quitting the looper also discards
     * still-queued messages, including the quality task.
     */
    private void stopInternal() {
        if (!mIsRunning) {
            if (mWorkThread != null) {
                mWorkThread.quit();
                mWorkThread = null;
                mWorkHandler = null;
            }
            return;
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacks(mRegularRequestLoc);
        }
        destoryGps();
        mLastGpsUpdateTs = 0;
        mLocation = null;
        mWorkThread.quit();
        mWorkThread = null;
        mWorkHandler = null;
        mIsFirstUpdateGPS = true;
        mIsRunning = false;
        LogHelper.logBamai("didi nlp : stop nlp task at : " + System.currentTimeMillis());
    }

    /**
     * A network fix counts as off-trace when the GPS trace around its time-matched fix disagrees
     * with it. Returns 0.0 only when every buffered network fix counts, and 1.0 when either buffer
     * is empty.
     */
    private float evaluateTraceQuality() {
        if (mNetLocBuffer.size() < 1 || mGpsBuffer.size() < 1) {
            return 1.0f;
        }
        int activeTimeStampNum = 0;
        for (NetLocation netLoc : mNetLocBuffer) {
            // A null match comes only from an empty GPS buffer. The fix is then skipped and cannot
            // count, so the result stays 1.0.
            OSLocationWrapper gps = getMatchGPS(netLoc);
            if (gps == null) {
                continue;
            }
            ArrayList<OSLocationWrapper> gpsTrace = getRangeGPSTrace(gps);
            if (gpsTrace == null || gpsTrace.size() <= 0) {
                continue;
            }
            boolean isStraight = isStraightLine(gpsTrace);
            int gpsNumDistinctThreshold = 5;
            int gpsNumDistinct = getGpsNumDistinct(gpsTrace);

            //直线行驶并且gps的数量足够
            if (isStraight && gpsNumDistinct >= gpsNumDistinctThreshold ) {
                double[] lonlat = EvilTransform.transform(gps.getLocation().getLongitude(), gps.getLocation().getLatitude());
                double distance = EvilTransform.calcdistance(netLoc.getLon(), netLoc.getLat(),
                        lonlat[0], lonlat[1]);
                double gpsLocAngle = computeLocAngle(netLoc.getLon(), netLoc.getLat(),
                        lonlat[0], lonlat[1]);
                double gpsSlopeAngle = getSlopeBySimpleRegression(gpsTrace);
                double twoAngleDistance = getAbsDiffAngle(gpsLocAngle, gpsSlopeAngle);

                //差值夹角>90修正
                if (twoAngleDistance <= 90) {
                } else {
                    twoAngleDistance = 180 - twoAngleDistance;
                }

                // Distance times the sine of the angle between the line heading and the bearing to
                // the network fix gives the perpendicular offset. For example, distance 100 at 30°
                // gives 50, which is more than 40 and counts.
                double verticalDistance = distance * Math.sin(twoAngleDistance * Math.PI / 180);

                if (verticalDistance > 40) {
                    activeTimeStampNum++;
                }
            } else {
                // On a curve or a short trace, the fix counts when most trace points lie more than
                // 50 from it.
                int farPointsNum = 0 ;
                for (OSLocationWrapper gpsTo : gpsTrace) {
                    double[] lonlat = EvilTransform.transform(gpsTo.getLocation().getLongitude(), gpsTo.getLocation().getLatitude());
                    double distanceThreshold = 50;
                    double distance = EvilTransform.calcdistance(lonlat[0], lonlat[1],
                            netLoc.getLon(), netLoc.getLat());
                    if(distance > distanceThreshold) {
                        farPointsNum++;
                    }
                }
                // For example, with 10 trace points, 9 far points meet 9 >= 9.0 and the fix
                // counts, while 8 do not.
                if(farPointsNum >= gpsTrace.size()*0.9){
                    activeTimeStampNum++;
                }
            }
        }
        if (activeTimeStampNum == mNetLocBuffer.size()) {
            return 0.0f;
        }
        return 1.0f;
    }

    /**
     * 基于最小二乘法求一系列点的一次回归直线
     * 用首尾两点的方向确定直线朝向
     */
    private double getSlopeBySimpleRegression(ArrayList<OSLocationWrapper> gpsTrace) {
        double[][] data = new double[gpsTrace.size()][2];
        for (int i = 0; i < data.length; i++) {
            data[i][0] = gpsTrace.get(i).getLocation().getLongitude();
            data[i][1] = gpsTrace.get(i).getLocation().getLatitude();
        }
        Location firtLocation = gpsTrace.get(0).getLocation();
        Location lastLocation = gpsTrace.get(gpsTrace.size() - 1).getLocation();

        SimpleRegression regression = new SimpleRegression(true);
        regression.addData(data);
        double slope = regression.getSlope();
        double angle = 90 - Math.atan(slope) * 180 / Math.PI;

        angle = angle < 0 ? angle + 180 : angle;
        double twoPointsangle = computeLocAngle(firtLocation.getLongitude(), firtLocation.getLatitude(),
                lastLocation.getLongitude(), lastLocation.getLatitude());

        if (getAbsDiffAngle(angle, twoPointsangle) > 90) {
            angle = addAngle(angle, 180);
        }
        return angle;
    }

    /**
     * Counts changes between consecutive positions, not globally unique ones, so A, B, A gives 3.
     * It needs a non-empty trace because of get(0); the caller has already checked the size.
     */
    private int getGpsNumDistinct(ArrayList<OSLocationWrapper> gpsTrace) {
        OSLocationWrapper last = gpsTrace.get(0);
        int num = 1;
        for (int i = 1; i < gpsTrace.size(); ++i) {
            if (gpsTrace.get(i).getLocation().getLongitude() != last.getLocation().getLongitude()
                    || gpsTrace.get(i).getLocation().getLatitude() != last.getLocation().getLatitude()) {
                ++num;
                last = gpsTrace.get(i);
            }
        }
        return num;
    }

    /**
     * The trace is not straight if any interior point turns by more than 60° while both of its
     * legs are longer than 5. When two points nearly coincide, the device bearing stands in for
     * the bearing. Traces of fewer than 3 points are always straight.
     */
    private boolean isStraightLine(ArrayList<OSLocationWrapper> trace) {
        boolean isStraightLine = true;
        for (int i = 1; i < trace.size() - 1; ++i) {
            Location pre = trace.get(i - 1).getLocation();
            Location cur = trace.get(i).getLocation();
            Location next = trace.get(i + 1).getLocation();

            double preAngle = computeLocAngle(pre, cur);
            double nextAngle = computeLocAngle(cur, next);
            if (preAngle == -1) {
                preAngle = cur.getBearing();
            }

            if (nextAngle == -1) {
                nextAngle = cur.getBearing();
            }

            double twoLocAngleDistance = getAbsDiffAngle(preAngle, nextAngle);

            double preDistance = EvilTransform.calcdistance(pre.getLongitude(), pre.getLatitude(), cur.getLongitude(), cur.getLatitude());
            double afDistance = EvilTransform.calcdistance(cur.getLongitude(), cur.getLatitude(), next.getLongitude(), next.getLatitude());

            if (twoLocAngleDistance > 60 && preDistance > 5 && afDistance > 5) {
                isStraightLine = false;
            }
        }
        return isStraightLine;
    }

    /**
     * @return -1 : impossible
     */
    private double computeLocAngle(Location loc1, Location loc2) {
        return computeLocAngle(loc1.getLongitude(), loc1.getLatitude(), loc2.getLongitude(), loc2.getLatitude());
    }

    /**
     * @return -1 : impossible
     */
    private double computeLocAngle(double lon1, double lat1, double lon2, double lat2) {
        double[] dxdy = EvilTransform.calcdistanceDxDy(lon1, lat1, lon2, lat2);
        double dx = dxdy[0];
        double dy = dxdy[1];
        if (Math.abs(dx) <= 0.1 && Math.abs(dy) <= 0.1) {
            return -1;
        } else {
            double dertaT = Math.atan2(dx, dy);
            dertaT = formatAngle(dertaT);
            return dertaT * (180 / Math.PI);
        }
    }

    /**
     * Brings a radian angle into [0, 2π). The atan2 results passed in lie in [−π, π], so in
     * practice only negative values move; for example, −π/2 becomes 3π/2.
     */
    private double formatAngle(double dertaT) {
        if ((dertaT / (2 * Math.PI)) >= 1) {
            dertaT = dertaT - Math.PI * 2 * (int) (dertaT / (2 * Math.PI));
        } else if ((dertaT / (2 * Math.PI)) <= -1) {
            dertaT = dertaT + Math.PI * 2 * (int) (dertaT / (2 * Math.PI));
        }
        if (dertaT < 0) {
            return dertaT + Math.PI * 2;
        } else {
            return dertaT;
        }
    }

    /**
     * Picks the fix whose time is nearest the network fix, with the earliest such fix winning
     * ties. An empty buffer makes get(0) throw, and that ends in null.
     */
    private OSLocationWrapper getMatchGPS(NetLocation netLoc) {
        try {
            OSLocationWrapper minTimestampGps = mGpsBuffer.get(0);
            long minInterval = Math.abs(netLoc.getTimeStamp() - minTimestampGps.getLocalTime());
            long interval = 0L;
            for (OSLocationWrapper gps : mGpsBuffer) {
                interval = Math.abs(netLoc.getTimeStamp() - gps.getLocalTime());
                if (interval < minInterval) {
                    minInterval = interval;
                    minTimestampGps = gps;
                }
            }
            return minTimestampGps;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * The window is inclusive, keeps buffer (arrival) order and includes loc itself, so the result
     * is never empty while loc is in the buffer.
     */
    private ArrayList<OSLocationWrapper> getRangeGPSTrace(OSLocationWrapper loc) {
        try {
            ArrayList<OSLocationWrapper> gpsTrace = new ArrayList<>();
            for (OSLocationWrapper gps : mGpsBuffer) {
                if (gps.getLocalTime() >= loc.getLocalTime() - mDefaultGpsRangeSize
                        && gps.getLocalTime() <= loc.getLocalTime() + mDefaultGpsRangeSize) {
                    gpsTrace.add(gps);
                }
            }
            return gpsTrace;
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Removal is gathered first and applied in one removeAll per list. For example, with curTime
     * 100000, a fix at 39000 is 61000 ms old and is removed.
     */
    private void removePointsByTs(long curTime) {
        try {
            ArrayList<OSLocationWrapper> gpsToBeRemoved = new ArrayList<>();
            ArrayList<NetLocation> netLocToBeRemoved = new ArrayList<>();
            for (OSLocationWrapper gps : mGpsBuffer) {
                if (curTime - gps.getLocalTime() > mDefaultWindowSize) {
                    gpsToBeRemoved.add(gps);
                }
            }
            for (NetLocation netLoc : mNetLocBuffer) {
                if (curTime - netLoc.getTimeStamp() > mDefaultWindowSize) {
                    netLocToBeRemoved.add(netLoc);
                }
            }
            mGpsBuffer.removeAll(gpsToBeRemoved);
            mNetLocBuffer.removeAll(netLocToBeRemoved);
        } catch (Throwable e) {

        }
    }

    /**
     * config[0] is the normal interval and config[1] the fusion interval, both in ms. A null
     * config leaves the manager unable to start.
     */
    private void getRequestConfiguration() {
        long[] config = ApolloProxy.getInstance().requestNLPRequestParams();
        if (config != null) {
            this.mNormalInterval = config[0];
            this.mFusionInterval = config[1];
            this.mInterval = config[0];
            this.mCanStart = true;
            return;
        }
        this.mCanStart = false;
    }

    /**
     * 请求网络定位并解析结果
     */
    private void requestLocAndParseResponse(ExtendLocationServiceRequest request) {
        if (request == null) {
            return;
        }
        // valid_flag holds an enum ordinal and is set in fillOtherData.
        if ((int)request.valid_flag == ValidFlagEnum.invalid.ordinal()) {
            return;
        }
        try {
            // Only HTTP 200 with a body, a parsed ret_code of 0 and a non-empty location list
            // reaches the buffer. An IOException ends this attempt, and the loop tries again after
            // the next interval.
            NetUtils.HttpResponse response = LocServiceUtils.sendExtendRequest(request);
            if (response == null) {
                return;
            }
            if (response.httpRespCode == 200) {
                String body = response.body;
                if (body == null) {
                    return;
                }
                LocationServiceResponse locationServiceResponse = LocServiceUtils.parseResponse(body);
                if (locationServiceResponse == null) {
                    return;
                }
                if (locationServiceResponse.ret_code == 0) {
                    if (locationServiceResponse.locations != null && locationServiceResponse.locations.size() > 0) {
                        parseNetworkLocation(locationServiceResponse);
                    }
                }
            }
        } catch (IOException e) {

        }
    }

    private void parseNetworkLocation(LocationServiceResponse locationServiceResponse) {
        if (locationServiceResponse == null) {
            return;
        }
        NetLocation netLoc = getMaxConfidenceLoc(locationServiceResponse.locations);

        // The timestamp is taken even when no location is kept.
        mGenQueryTimeStamp = System.currentTimeMillis();

        if (netLoc == null) {
            return;
        }
        if (netLoc.getConfidence() <= 1) {
            return;
        }
        netLoc.setTimeStamp(mGenQueryTimeStamp);
        mNetLocBuffer.add(netLoc);

    }

    /**
     * Picks the highest confidence, with the first entry winning ties because of the strict <. The
     * list must be non-empty, which the caller checks. Returns null unless that confidence is
     * above 1.
     */
    private NetLocation getMaxConfidenceLoc(List<location_info_t> locations) {
        location_info_t result = locations.get(0);
        for (location_info_t location_info_t : locations) {
            if (result.confidence < location_info_t.confidence) {
                result = location_info_t;
            }
        }
        if (result.confidence > 1) {
            return new NetLocation(result);
        }
        return null;
    }

    /**
     * 基站
     */
    private void fillCellData(ExtendLocationServiceRequest request) {
        if (mContext == null || request == null) {
            return;
        }
        if (Utils.airPlaneModeOn(mContext)) { // 飞行模式
            mCellManager.reset();
        } else {
            mCellManager.refineCellT();
        }

        List<Cgi> detectedCgiList = mCellManager.getDetectedCgiList();
        if (detectedCgiList == null || detectedCgiList.isEmpty()) {
            return;
        }
        request.cell.neighcells.clear();
        for (int i = 0; i < detectedCgiList.size(); i++) {
            Cgi cgi = detectedCgiList.get(i);
            if (cgi == null) {
                continue;
            }

            if (request.cell.mnc_sid == 0 && request.cell.mcc == 0 && request.cell.cellid_bsid == 0 && request.cell.lac_nid == 0) {
                request.cell.mcc = Long.parseLong(cgi.mcc);
                request.cell.mnc_sid = Long.parseLong(cgi.mnc_sid);
                request.cell.lac_nid = cgi.lac_nid;
                request.cell.cellid_bsid = cgi.cid_bid;
                request.cell.rssi = cgi.sig;
                request.cell.type = cgi.type;
            } else {
                neigh_cell_t neigh_cell_t = new neigh_cell_t();
                neigh_cell_t.lac = detectedCgiList.get(i).lac_nid;
                neigh_cell_t.cid = detectedCgiList.get(i).cid_bid;
                neigh_cell_t.rssi = detectedCgiList.get(i).sig;
                request.cell.neighcells.add(neigh_cell_t);
            }
        }
    }

    /**
     * Wifi
     */
    private void fillWifiData(ExtendLocationServiceRequest request) {
        if (mContext == null || request == null || mWifiManager == null) {
            return;
        }
        if (request.wifis == null) {
            request.wifis = new ArrayList<>();
        } else {
            request.wifis.clear();
        }
        WifiInfo connectedInfo = null;
        String macStr = "";
        List<ScanResult> wifiScanList = null;
        try {
            connectedInfo = mWifiManager.getConnectionInfo();
            if (connectedInfo != null) {
                String cmac = connectedInfo.getBSSID();
                if (!TextUtils.isEmpty(cmac)) {
                    macStr = cmac.replace(":", "").toLowerCase();
                    if (macStr.matches("0+")) {
                        macStr = "";
                    }
                }
            }
            wifiScanList = mWifiManager.getScanResults();
        } catch (Exception ex) {
        }

        if ((wifiScanList == null || wifiScanList.size() <= 0) && !TextUtils.isEmpty(macStr)) { // 没有扫描结果，但wifi是连接状态
            simple_wifi_info_t simpleWifiInfoT = new simple_wifi_info_t();
            simpleWifiInfoT.mac = macStr;
            simpleWifiInfoT.level = connectedInfo.getRssi();
            request.wifis.add(simpleWifiInfoT);
            return;
        }

        if (wifiScanList != null && wifiScanList.size() > 0) {
            // 填充扫描到的wifi，最多31个
            int count = 0;
            for (ScanResult scanResult : wifiScanList) {
                if (TextUtils.isEmpty(scanResult.BSSID)) {
                    continue;
                }
                simple_wifi_info_t simpleWifiInfoT = new simple_wifi_info_t();
                simpleWifiInfoT.mac = scanResult.BSSID.replace(":", "").toLowerCase();
                simpleWifiInfoT.level = scanResult.level;
                if (Build.VERSION.SDK_INT >= 17) {
                    // ScanResult.timestamp is in microseconds since boot, so dividing by 1000
                    // gives ms to subtract from the boot time, which yields the age of the scan.
                    long scanInterval = Utils.getTimeBoot() - scanResult.timestamp / 1000; //转换为ms
                    simpleWifiInfoT.time_diff = scanInterval;
                }
                request.wifis.add(simpleWifiInfoT);
                count++;
                // The break comes after the 31st entry is added, so at most 31 APs are sent.
                if (count > 30) {
                    break;
                }
            }
        }
    }

    /**
     * Gps
     */
    private void fillGpsData(ExtendLocationServiceRequest request) {
        if (mContext == null || request == null || mLocation == null) {
            return;
        }
        //只使用2秒内更新的gps点
        if (System.currentTimeMillis() - mLastGpsUpdateTs < 2000) {
            request.gps_info.ts = mLocation.getLocation().getTime();
            request.gps_info.gps_lon = mLocation.getLocation().getLongitude();
            request.gps_info.gps_lat = mLocation.getLocation().getLatitude();
            request.gps_info.speed = mLocation.getLocation().getSpeed();
            request.gps_info.direction = mLocation.getLocation().getBearing();
        }
    }

    /**
     * other
     */
    private void fillOtherData(ExtendLocationServiceRequest request) {
        if (mCellManager == null || mContext == null || request == null) {
            return;
        }
        if (request.user_sensors_info != null) {
            request.user_sensors_info.timestamp = System.currentTimeMillis();
            request.user_sensors_info.wifi_open_not = mSensorMonitor.isWifiEnabled();
            request.user_sensors_info.wifi_scan_available = mSensorMonitor.isWifiAllowScan();
            request.user_sensors_info.gps_open_not = mSensorMonitor.isGpsEnabled();
            request.user_sensors_info.connect_type = Utils.getConnectedType(mContext);
            request.user_sensors_info.air_press = mSensorMonitor.getAirPressure();
            request.user_sensors_info.light_value = mSensorMonitor.getLight();
            request.user_sensors_info.gps_inter = mSensorMonitor.getGpsFixedInterval();
            request.user_sensors_info.location_switch_level = Utils.getLocationSwitchLevel(mContext);
            request.user_sensors_info.location_permission = Utils.getLocationPermissionLevel(mContext);
        }
        try {
            if (request.user_info != null) {
                request.user_info.timestamp = System.currentTimeMillis();
                request.user_info.imei = mCellManager.getDeviceId();
                request.user_info.modellevel = Build.MODEL + "/" + android.os.Build.VERSION.SDK_INT;
                request.user_info.app_id = DIDILocationManagerImplV1.appid;
                String imsi = Utils.getPhonenum(DIDILocationManagerImplV1.getAppContext());
                request.user_info.phone = imsi;
                request.user_info.user_id = mContext.getPackageName();
                request.user_info.app_version = Utils.readAppVersion(mContext);
            }
            request.version = 2558L;
            request.trace_id = (long) (Math.random() * 100000);
            request.valid_flag = ValidFlagEnum.invalid.ordinal();
            boolean hasCell = false;
            if (request.cell.mcc != 0 || request.cell.mnc_sid != 0 || request.cell.lac_nid != 0 || request.cell.cellid_bsid != 0) {
                hasCell = true;
            }
            boolean hasWifi = false;
            if (request.wifis != null && request.wifis.size() > 0) {
                hasWifi = true;
            }
            if (hasCell) {
                request.valid_flag = ValidFlagEnum.cell.ordinal();
            }
            if (hasWifi) {
                request.valid_flag = ValidFlagEnum.wifi.ordinal();
            }
            if (hasCell && hasWifi) {
                request.valid_flag = ValidFlagEnum.mixed.ordinal();
            }
        } catch (SecurityException ex) {

        }
    }

    private void initGps() {
        mGpsManager = GpsManager.getInstance();
        mGpsManager.init(mContext);
        mGpsManager.requestListenGps(mGpsListener);
    }

    private void destoryGps() {
        if (mGpsManager != null) {
            mGpsManager.removeListenGps(mGpsListener);
            mGpsManager = null;
        }
    }

    /**
     * The first fix of a run, or the first after GPS went stale, posts both loops at once. Any
     * pending request is removed first so that only one request loop exists. Every fix is then
     * recorded and buffered.
     */
    private GpsManager.GPSListener mGpsListener = new GpsManager.GPSListener() {
        @Override
        public void onStatusUpdate(String provider, int status) {
        }

        @Override
        public void onLocationChanged(OSLocationWrapper location) {
            if (mIsFirstUpdateGPS) {
                mWorkHandler.removeCallbacks(mRegularRequestLoc);
                mWorkHandler.post(mRegularRequestLoc);
                mWorkHandler.post(mRegularQualityJudgeTask);
                mIsFirstUpdateGPS = false;
            }
            mLocation = location;
            mLastGpsUpdateTs = System.currentTimeMillis();
            mGpsBuffer.add(mLocation);
        }
    };

    /**
     * Maps negative inputs into [0, 360) and wraps a sum above 360. For example, 225 + 180 = 405
     * becomes 45, while a sum of exactly 360 stays 360.
     */
    private static double addAngle(double angle1, double angle2) {
        if (angle1 < 0) {
            angle1 += 360;
        }
        if (angle2 < 0) {
            angle2 += 360;
        }
        double result = angle1 + angle2;
        if (result > 360) {
            result -= 360;
        }
        return result;
    }

    /**
     * Returns the shorter way around the circle, which is in [0, 180] for inputs in [0, 360). For
     * example, 350 and 10 give 20, not 340.
     */
    private double getAbsDiffAngle(double angle1, double angle2) {
        double bigAngle = angle1 >= angle2 ? angle1 : angle2;
        double samllAngle = bigAngle == angle1 ? angle2 : angle1;
        double diffClockwise = bigAngle - samllAngle;
        double diffAntiClockwise = samllAngle - bigAngle + 360;
        return diffClockwise < diffAntiClockwise ? diffClockwise : diffAntiClockwise;
    }

}
