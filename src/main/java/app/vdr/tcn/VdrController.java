/*
 * Bridges Android GPS, fused-location and motion-sensor input into the dead-reckoning library
 * exposed through VDRUtils, and builds DidiVDRLocation results from what it reports back. start
 * must succeed before any update has an effect: it checks the phone type, attaches to the sensor
 * manager, installs models, initialises the library and applies device and remote speed-limit
 * settings, and release undoes this and clears timing state. Sensor handlers repair abnormal
 * sample time gaps and keep two clocks: mCurTimeUS, advanced by accelerometer gaps and used to
 * stamp GPS and FLP input, and mCurGPSUS, seeded by each GPS fix and advanced by gyroscope gaps.
 * When TCN is enabled, the constructor also loads a model through AoeSDK.
 */
package app.vdr.tcn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.didi.aoe.didivdr.AoeSDK;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;
import com.didi.vdr.v2.VDRUtils;

import apollo.core.Apollo;
import apollo.core.ApolloParams;
import apollo.core.ApolloToggle;
import app.device.DeviceInfo;
import app.vdr.sensor.DebugLogger;
import app.vdr.sensor.LogListener;
import app.vdr.sensor.ModelStore;
import app.vdr.sensor.ReportUtil;
import app.vdr.sensor.VdrBase;
import app.vdr.sensor.VdrConfig;
import app.vdr.sensor.VdrLocationListener;
import app.vdr.sensor.VdrSensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VdrController extends VdrBase {

    /**
     * Base unit for deciding whether a sample's time gap (element 3, in microseconds) is abnormal:
     * gaps above five times this, 100000, are treated as time jumps, and only gaps in (0, 100000)
     * are collected for estimation.
     */
    private static final int GAP_THRESHOLD = 20000;
    /**
     * Number of normal gaps that must be collected before estimateGap returns a positive estimate.
     */
    private static final int GAP_POINT_NUM = 200;

    public VdrSensorManager mSensorManager = null;

    public String mPhoneType = "";

    public Context mContext;

    /**
     * Static, so every instance shares the model name and TCN flag read by the most recent
     * constructor call that had a non-null context.
     */
    public static String mModelName = "a_model";

    public static boolean mSupportTCN = false;

    /**
     * Passed to the sensor manager in enableSensors.
     */
    public volatile Handler mEventHandler = null;

    public float VDR_VERSION = 0.00f;

    public boolean mFirstUpdate = true;

    public boolean mIsRunning = false;

    /**
     * Sensor-driven clock in microseconds, advanced only by accelerometer gaps and reported
     * through setTimeManagerCurUS; GPS and FLP input is stamped with it divided by 1000.
     */
    public long mCurTimeUS = 0;

    public int mGapThreshold = GAP_THRESHOLD;

    public final int VDR_MODE_RECACHE = 2;

    /**
     * Gap samples collected for estimation: list 1 is accelerometer, list 2 is gyroscope.
     */
    public List<Float> mGapsInRow1 = new ArrayList<>();
    public List<Float> mGapsInRow2 = new ArrayList<>();

    /**
     * A negative value means no estimate yet; once positive, collection for that sensor stops.
     */
    public float mEstimatedGap1 = -1.0f;
    public float mEstimatedGap2 = -1.0f;
    /**
     * Wall-clock milliseconds of the previous accelerometer (1) or gyroscope (2) sample; 0 means
     * none yet, which disables gap repair for the first sample.
     */
    public long mLastSensorTime1 = 0;
    public long mLastSensorTime2 = 0;

    /**
     * GPS-based clock in microseconds: set from each fix time and advanced by gyroscope gaps; 0
     * means no fix has arrived since start or the last release.
     */
    public long mCurGPSUS = 0;

    /**
     * Last value derived from mCurGPSUS and pushed to the library, so the push happens only when
     * that value grows.
     */
    public long mCurGPSMS = 0;

    public long mLastGPSTime = 0;

    public int mTunnelStatus = 0;
    public boolean mConnected = false;

    /**
     * Counts callback registrations made by registerAoeCallback, compared against
     * mAoeMaxRetryTime.
     */
    public int mAoeRetryTime = 0;

    public final int mLoadTcnFileErrorNum = 5;
    public final int mAoeMaxRetryTime = 3;

    public VdrSensorManager.SensorDataListener mSensorFusionListenerAdapter = new SensorFusionListenerAdapter(this);

    public BroadcastReceiver mConnectionChangeReceiver = new ConnectivityReceiver(this);

    /**
     * The name "a_model" selects SIXTH_MODEL and any other name selects NINTH_MODEL; a load
     * callback is then registered.
     */
    private void initAoeModel() {
        if (mModelName.equals("a_model")) {
            AoeSDK.a().a(mContext, AoeSDK.Version.SIXTH_MODEL);
        } else {
            AoeSDK.a().a(mContext, AoeSDK.Version.NINTH_MODEL);
        }
        registerAoeCallback();
    }

    /**
     * Each call below the limit registers a fresh TcnLoadCallback and counts it; once
     * mAoeMaxRetryTime registrations have been made, a further call registers nothing, unregisters
     * the connectivity receiver when mConnected is set, and reports error -3.
     */
    private void registerAoeCallback() {
        if (mAoeRetryTime < mAoeMaxRetryTime) {
            AoeSDK.a().b(new TcnLoadCallback(this));
            mAoeRetryTime++;
        } else {
            if (mConnected) {
                unregisterReceiver();
            }
            reportTcnLoadFailure(-3, mConnected);
        }
    }

    /**
     * Clears both clocks, both gap estimates and the last-sample times so a later start begins
     * without stale timing; the collected gap lists and mFirstUpdate are left as they are.
     */
    private void resetState() {
        mCurGPSMS = 0;
        mCurGPSUS = 0;
        mEstimatedGap1 = -1.0f;
        mEstimatedGap2 = -1.0f;
        mLastSensorTime1 = 0;
        mLastSensorTime2 = 0;
        mCurTimeUS = 0;
        mLastGPSTime = 0;
    }

    private void logDebug(String msg) {
        DebugLogger.getInstance().logDebug(msg);
    }

    private void logInfo(String msg) {
        DebugLogger.getInstance().logInfo(msg);
    }

    /**
     * A null context returns at once, leaving mContext null, so registerReceiver and
     * unregisterReceiver do nothing and no TCN model is loaded; the TCN flag comes from the first
     * element of the enable config, where 1 means enabled.
     */
    public VdrController(Context context, Handler eventHandler) {
        if (context == null) {
            return;
        }
        mContext = context;
        mEventHandler = eventHandler;
        ModelStore.init(mContext);
        mModelName = VdrConfig.getTcnModelVersion();
        mSupportTCN = VdrConfig.getTcnV2EnableConfig()[0] == 1;
        if (mSupportTCN) {
            initAoeModel();
        }
    }

    @Override
    public void setLogListener(LogListener logListener) {
        DebugLogger.getInstance().setLogListener(logListener);
    }

    @Override
    public void setPhoneType(String type) {
        this.mPhoneType = type;
    }

    /**
     * 设置机型定制参数
     */
    private void setCustomParams() {

        // Applied only when both the first and second limits are positive; any failure in the
        // library is logged and does not stop start.
        long[] limits;
        limits = VdrConfig.getPhoneModelLimits();
        if (limits[0] > 0 && limits[1] > 0) {
            try {
                VDRUtils.setPhoneModelCustomParams(limits);
                logInfo(String.format("VDR:model: %s, customization: %d, %d",
                        DeviceInfo.getModel(mContext),
                        limits[0],
                        limits[1]));
            } catch (Throwable e) {
                logDebug("VDR: exception when set custom params 4 phone model:\n" + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用限速
     */
    private void applySpeedLimit() {
        // The remote toggle supplies four string parameters with defaults: low limit 2.78, high
        // limit 41.67, percent 0.9 and enable flag 0; a missing toggle or an unparsable value only
        // logs.
        ApolloToggle speedLimit = Apollo.getToggle("vdrsdk_tunnel_speed_limit");

        if (speedLimit.allow()) {
            ApolloParams params = speedLimit.getParams();
            try {
                VDRUtils.setSpeedLimit(
                        Float.parseFloat((String) params.get("speed_low_limit", "2.78")),
                        Float.parseFloat((String) params.get("speed_high_limit", "41.67")),
                        Float.parseFloat((String) params.get("speed_percent", "0.9")),
                        Integer.parseInt((String) params.get("enable_speed_limit", "0")));
            } catch (Throwable e) {
                logInfo("set Apollo Speed Limit Error");
            }
        } else {
            logInfo("check SpeedLimit apollo toggle.allow=false");
        }

    }

    /**
     * Returns false instead of throwing so start can detach and report code 103.
     */
    private boolean enableSensors() {
        try {
            mSensorManager = VdrSensorManager.getInstance();
            mSensorManager.init(mContext, mEventHandler);
            mSensorManager.addListener(mSensorFusionListenerAdapter);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Detaches the listener and drops the reference; safe to call when sensors were never enabled.
     */
    private void disableSensors() {
        if (mSensorManager != null) {
            mSensorManager.removeListener(mSensorFusionListenerAdapter);
            mSensorManager = null;
        }
    }

    /**
     * Any exception from registration is swallowed, so a failed registration goes unnoticed.
     */
    public void registerReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mConnectionChangeReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Android throws when a receiver is not registered; that exception is swallowed here, so
     * repeated calls are harmless.
     */
    public void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            mContext.unregisterReceiver(mConnectionChangeReceiver);
        } catch (Exception ignored) {
        }
    }


    /**
     * 初始化
     */
    @Override
    public void start() {
        // A second start while running only reports code 101, so the sensors and library are not
        // initialised twice.
        if (mIsRunning) {
            ReportUtil.report(mContext, 101, "running=true", null);
            return;
        }

        logDebug("VDR: Recognize phone type: " + mPhoneType);
        // An empty phone type is rejected before any sensor or library work; setPhoneType must be
        // called first.
        if (mPhoneType.length() == 0) {
            logInfo("VDR: Unspport phone type!");
            ReportUtil.report(mContext, 102, "unsupported phone type", null);
            return;
        }

        setCustomParams();

        // Sensors are attached before the library is initialised, so every later failure path
        // below calls disableSensors to detach the listener again.
        if (!enableSensors()) {
            disableSensors();
            logInfo("VDR: Failed to enable VDR sensor!");
            ReportUtil.report(mContext, 103, "failed to enable vdr sensor", null);
            return;
        }

        ModelStore.install(mContext.getApplicationContext(), "models", ModelStore.getModelVersion());

        Throwable t = null;
        try {
            // A thrown exception is kept in t for the report and replaced by a negative version,
            // so both a throw and a negative returned version go through the same failure branch
            // with code 104.
            VDR_VERSION = VDRUtils.initDiDiVDR(mPhoneType, ModelStore.getModelDir(), true);
        } catch (Throwable e) {
            logInfo("VDR: Failed to init VDR:\n" + Log.getStackTraceString(t = e));
            VDR_VERSION = -2.1474836E09F;
        }
        if (VDR_VERSION < 0) {
            logInfo("VDR: Failed to init VDR mVersion=" + VDR_VERSION);
            disableSensors();

            ReportUtil.report(mContext, 104, "invaild version=" + VDR_VERSION, t);
            return;
        }

        try {
            // mIsRunning becomes true only once the time manager type is set; if that fails, the
            // library is released as well as the sensors and code 105 is reported.
            VDRUtils.setTimeManagerType(1);
            mIsRunning = true;
            ReportUtil.report(mContext, 0, "succ", null);
        } catch (Throwable e3) {
            logInfo("VDR: Failed to init VDR setTimeManagerType fail");
            mIsRunning = false;
            disableSensors();
            try {
                VDRUtils.releaseDiDiVDR();
            } catch (Throwable ignored) {
            }
            ReportUtil.report(mContext, 105, "set time manager error", e3);
            return;
        }

        try {
            // Failure to load the elevated-road model is logged but start still succeeds.
            VDRUtils.setModelPath(ModelStore.getElevatedModelPath());
        }catch (Throwable e){
            logInfo("VDR: Failed to init elevated model:\n"+
                    Log.getStackTraceString(e));
        }

        // 应用限速
        applySpeedLimit();

        logInfo("VDR: V2 Succeed to start!");
        logInfo("use tcn:" + mSupportTCN);
    }

    /**
     * 结束
     */
    @Override
    public void release() {
        // Does nothing unless start succeeded, so the library is never released twice.
        if (!mIsRunning) {
            return;
        }
        disableSensors();
        VDRUtils.releaseDiDiVDR();
        mIsRunning = false;
        logInfo("VDR: Release VDR!");
        resetState();
    }

    @Deprecated
    @Override
    public void onStateReport(boolean vdrStatus, Map<String, String> dataMap) {

    }

    @Override
    public void setMmInfo(VDRLinkInfo mmInfo) {
        try {
            VDRUtils.setMMInfo(mmInfo);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void setTunnelStatus(int tunnelStatus) {
        // Kept so buildLocation can include the flag in tunnel mismatch reports.
        mTunnelStatus = tunnelStatus;
        try {
            VDRUtils.setTunnelStatus(tunnelStatus);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void setSlopeStatus(int slopeStatus) {
        try {
            VDRUtils.setSlopeStatus(slopeStatus);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 更新GPS
     *
     * @param loc         gps对象
     */
    @Override
    public void updateGps(Location loc) {

        // Null fixes and fixes arriving before start or after release are ignored, and the GPS
        // clock is not touched.
        if (loc == null) {
            return;
        }

        if (!mIsRunning) {
            logDebug("VDR: called updateGps but vdr not running");
            return;
        }
        GPSData pointData = new GPSData();
        pointData.mLon = loc.getLongitude();
        pointData.mLat = loc.getLatitude();
        pointData.mAltitude = loc.getAltitude();
        pointData.mAccuracy = loc.getAccuracy();
        pointData.mTimestamps = loc.getTime();
        if (loc.hasBearing()) {
            pointData.mBearing = loc.getBearing();
            // Bearings of 360 or more fold to 0; a missing bearing or speed is sent as -1.
            if (pointData.mBearing >= 360.0F) {
                pointData.mBearing = 0;
            }
        } else {
            pointData.mBearing = -1;
        }

        if (loc.hasSpeed()) {
            pointData.mSpeed = loc.getSpeed();
        } else {
            pointData.mSpeed = -1;
        }

        // Seeds the GPS clock from the fix time, e.g. 1000 ms becomes 1000000 µs; processGyroscope
        // advances it from there.
        mCurGPSUS = loc.getTime() * 1000;
        mLastGPSTime = loc.getTime();

        // The timestamp sent is replaced by the sensor clock in milliseconds, so it is 0 if no
        // accelerometer gap has been counted yet.
        pointData.mTimestamps = mCurTimeUS / 1000;

        try {
            VDRUtils.updateGps(pointData);
        } catch (Throwable p3) {
            logDebug("VDR：updateGps error : " + p3.getMessage());
        }
    }

    private long getElapsedMillis(Location location) {
        if (location == null || Build.VERSION.SDK_INT < 17) {
            return SystemClock.elapsedRealtime();
        }
        return location.getElapsedRealtimeNanos() / 1000000;
    }

    /**
     * 获取Location
     *
     * @return DidiVDRLocation
     */
    @Override
    public DidiVDRLocation getLocation() {
        // Returns null before start or after release, before the first GPS fix, and whenever
        // buildLocation fails.
        if (!mIsRunning) {
            return null;
        }

        if ((mLastGPSTime == 0) || (mCurGPSUS == 0)) {
            return null;
        }
        // Channel 2 is queried; the timestamp is the gyroscope-advanced GPS clock in milliseconds,
        // paired with the current elapsed realtime.
        DidiVDRLocation didiLocation = buildLocation(2, mCurGPSUS / 1000, SystemClock.elapsedRealtime());
        if (didiLocation != null) {
            return didiLocation;
        }

        return null;
    }

    /**
     * 输出数据
     *
     * @param loc Location
     * @return DidiVDRLocation
     */
    private DidiVDRLocation toDidiLocation(Location loc) {
        DidiVDRLocation didiLocation = new DidiVDRLocation();

        //方向 + 置信度
        didiLocation.a[0] = loc.getBearing();
        didiLocation.a[1] = 0.0f;
        didiLocation.a[2] = 0.0f;
        didiLocation.ac[0] = 0.0f;
        didiLocation.ac[1] = 0.0f;
        didiLocation.ac[2] = 0.0f;
        didiLocation.as[0] = 0;
        didiLocation.as[1] = 0;
        didiLocation.as[2] = 0;

        //经纬度 + 置信度
        didiLocation.pos[0] = loc.getLongitude();
        didiLocation.pos[1] = loc.getLatitude();
        didiLocation.pos[2] = loc.getAltitude();
        didiLocation.posa[0] = loc.getAccuracy();
        didiLocation.phoa[1] = loc.getAccuracy();
        didiLocation.poss[0] = 0;
        didiLocation.poss[1] = 0;

        //手机方向
        didiLocation.phoa[0] = 0.0f;
        didiLocation.phoa[1] = 0.0f;
        didiLocation.phoa[2] = 0.0f;
        didiLocation.phoac[0] = 0.0f;
        didiLocation.phoac[1] = 0.0f;
        didiLocation.phoac[2] = 0.0f;

        //速度
        didiLocation.s = loc.getSpeed();
        didiLocation.sc = 0.0f;
        didiLocation.ss = 0;
        didiLocation.cs = 0;
        didiLocation.csc = 0.0f;
        didiLocation.ps = 0;
        didiLocation.psc = 0.0f;

        //GPS数据的生成时间
        didiLocation.tg = loc.getTime();

        //本条数据的生成时间
        didiLocation.ts = loc.getTime();

        //VDR版本
        didiLocation.v = VDR_VERSION;

        //VDR状态
        didiLocation.src = 1;

        return didiLocation;
    }

    /**
     * Queries position for the channel, then attitude and speed for the position's source; any
     * throw or null part returns null. The later state block also returns null on any throw, and a
     * library status of 3 sends a tunnel mismatch report before the result is returned.
     */
    private DidiVDRLocation buildLocation(int source, long gpsTime, long elapsedRealtime) {
        DidiVDRLocation didiLocation = new DidiVDRLocation();
        didiLocation.ts = gpsTime;
        didiLocation.ts_elapsed_realtime = elapsedRealtime;

        didiLocation.v = VDR_VERSION;
        CarAttitude carAttitude;
        Speed speed;
        VDRPosition vdrPosition;
        try {
            vdrPosition = VDRUtils.getPosition(source);
            carAttitude = VDRUtils.getCarAttitude(source, vdrPosition.mLonLatSrc);
            speed = VDRUtils.getSpeed(vdrPosition.mLonLatSrc);
        } catch (Throwable e) {
            return null;
        }

        if (carAttitude == null || speed == null || vdrPosition == null) {
            return null;
        }

        // Position source 5 overrides yaw and speed with the TCN values and marks the yaw source
        // as 3.
        if (vdrPosition.mLonLatSrc == 5) {
            carAttitude.mYaw = vdrPosition.mTCNYaw;
            carAttitude.mYawVDR = vdrPosition.mTCNYaw;
            carAttitude.mYawSrc = 3;
            carAttitude.mYawConfidence = vdrPosition.mTCNYawConfidence;
            carAttitude.mYawVDRConfidence = vdrPosition.mTCNYawConfidence;

            speed.mSpeed = vdrPosition.mTCNSpeed;
            speed.mConfidence = vdrPosition.mTCNSpeedConfidence;
        }

        // vdg bearing + confidence
        didiLocation.a[0] = (int) (carAttitude.mYaw * 100) / 100.0f;
        didiLocation.a[1] = (int) (carAttitude.mPitch * 100) / 100.0f;
        didiLocation.a[2] = (int) (carAttitude.mRoll * 100) / 100.0f;
        didiLocation.ac[0] = (int) (carAttitude.mYawConfidence * 100) / 100.0f;
        didiLocation.ac[1] = (int) (carAttitude.mPitchConfidence * 100) / 100.0f;
        didiLocation.ac[2] = (int) (carAttitude.mRollConfidence * 100) / 100.0f;
        didiLocation.as[0] = carAttitude.mYawSrc;
        didiLocation.as[1] = carAttitude.mPitchSrc;
        didiLocation.as[2] = carAttitude.mRollSrc;

        // phone bearing + confidence
        didiLocation.phoa[0] = (int) (carAttitude.mGyroscopeYaw * 100) / 100.0f;
        didiLocation.phoa[1] = (int) (carAttitude.mGyroscopePitch * 100) / 100.0f;
        didiLocation.phoa[2] = (int) (carAttitude.mGyroscopeRoll * 100) / 100.0f;
        didiLocation.phoac[0] = (int) (carAttitude.mGyroscopeYawConfidence * 100) / 100.0f;
        didiLocation.phoac[1] = (int) (carAttitude.mGyroscopePitchConfidence * 100) / 100.0f;
        didiLocation.phoac[2] = (int) (carAttitude.mGyroscopeRollConfidence * 100) / 100.0f;

        // vdr lon + lat + alt
        didiLocation.pos[0] = (int) (vdrPosition.mLon * 1000000) / 1000000.0d;
        didiLocation.pos[1] = (int) (vdrPosition.mLat * 1000000) / 1000000.0d;
        didiLocation.pos[2] = (long) (vdrPosition.mAltitude * 1000000) / 1000000.0d;
        didiLocation.poss[0] = vdrPosition.mLonLatSrc;
        didiLocation.poss[1] = vdrPosition.mAltitudeSrc;
        didiLocation.posa[0] = (int) (vdrPosition.mHorizontalAccuracy * 100) / 100.0f;
        didiLocation.posa[1] = (int) (vdrPosition.mVerticalAccuracy * 100) / 100.0f;
        didiLocation.confidence4Use = vdrPosition.mConfidence4Use;

        // speed + confidence
        didiLocation.s = (int) (speed.mSpeed * 100) / 100.0f;
        didiLocation.ss = speed.mSrc;
        didiLocation.sc = (int) (speed.mConfidence * 100) / 100.0f;

        int vdrStatus;
        try {
            // car state
            didiLocation.cs = VDRUtils.getCarState();
            // car state confidence
            didiLocation.csc = (int) (VDRUtils.getCarStateConfidence() * 100) / 100.0f;
            // phone state
            didiLocation.ps = VDRUtils.getPhoneState();
            // phone state confidence
            didiLocation.psc = (int) (VDRUtils.getPhoneStateConfidence() * 100) / 100.0f;
            // time gap for output vdr position
            didiLocation.tg = VDRUtils.getTimeGapForLastGpsUpdate();
            // vdr status
            didiLocation.src = VDRUtils.getVDRStatus();

            // TCN bearing + confidence
            didiLocation.vdr_bearing = didiLocation.a[0];
            didiLocation.vdr_bearing_confidence = didiLocation.ac[0];

            // static status
            didiLocation.staticStatus = VDRUtils.getStaticStatus();
            didiLocation.vdr_angle_diff = (int) (VDRUtils.getRelativeDiffAngle(source) * 10000) / 10000.0f;
            didiLocation.vdr_recall_state = VDRUtils.getRecallState();
            // The status is read a second time into a local so the tunnel check below runs only
            // when every call in this block has succeeded.
            vdrStatus = VDRUtils.getVDRStatus();
            VDRElevatedRoadDecRes elevatedRoadDetectionResult = VDRUtils.getElevatedRoadDetectionResult();
            didiLocation.slopeStatus = (int) elevatedRoadDetectionResult.isElevated;
            didiLocation.slopeStatusConfidence = elevatedRoadDetectionResult.confidence;
            didiLocation.relativeAltitude = elevatedRoadDetectionResult.relativeAltitude;
        } catch (Throwable e) {
            return null;
        }

        if (vdrStatus == 3) {
            String vdrLoc = didiLocation.getCSV();
            logDebug("VDR loc filter : tunnel flag is " + mTunnelStatus + ";vdr loc is " + vdrLoc);
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("tf", String.valueOf(mTunnelStatus));
            extraMap.put("vdrloc", String.valueOf(vdrLoc));
            extraMap.put("channel", String.valueOf(source));
            ReportUtil.reportTunnelMismatch(extraMap);
        }

        // Negative angles become 0, and values from 0 up to 0.01 become 0.01: -5 gives 0, 0.0
        // gives 0.01, 0.005 gives 0.01, and 0.02 is kept.
        for (int i = 0; i < didiLocation.a.length; i++) {
            if(didiLocation.a[i] < 0){
                didiLocation.a[i] = 0.0f;
            } else if (Float.compare(didiLocation.a[i], 0.01f) < 0) {
                didiLocation.a[i] = 0.01f;
            }
        }

        for (int i = 0; i < didiLocation.phoa.length; i++) {
            if(didiLocation.phoa[i] < 0){
                didiLocation.phoa[i] = 0.0f;
            } else if (Float.compare(didiLocation.phoa[i], 0.01f) < 0) {
                didiLocation.phoa[i] = 0.01f;
            }
        }

        // Logs the first successful result as JSON; nothing in this class sets the flag back, so
        // release and start do not log it again.
        if (mFirstUpdate) {
            mFirstUpdate = false;
            String msg = "VDR: first update gps " + didiLocation.toJson();
            try {
                VDRUtils.printSDKLog(msg);
            } catch (Throwable ignored) {}
            logDebug(msg);
        }

        return didiLocation;
    }

    /**
     * 设置FLP Location
     *
     * @param loc 支持混合定位的位置
     */

    @Override
    public void updateFlp(FLPPosition loc) {

        // FLP input is stamped with the sensor clock in milliseconds; a null position or any
        // library error is swallowed.
        if (!mIsRunning) return;

        try {
            loc.setTimestamp(mCurTimeUS / 1000);
            VDRUtils.updateFLP(loc);
        } catch (Throwable ignored) {

        }

    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Deprecated
    @Override
    public void onEventReport(VdrLocationListener listener) {

    }

    @Override
    @Deprecated
    public void onRoutePoints(GeoPoint[] drversPoints) {

    }

    /**
     * Returns -1 until at least 200 gaps are collected. It then starts from -1, adds each gap
     * divided by 1000, divides by the count, multiplies by 1000 and clears the list: 200 gaps of
     * 5000 give (-1 + 1000) / 200 × 1000 = 4995. It changes the list passed in.
     */
    public static float estimateGap(List<Float> anomalyGaps) {
        if (anomalyGaps.size() < GAP_POINT_NUM) {
            return -1.0f;
        }
        float gap = -1.0f;
        for (int i = 0; i < anomalyGaps.size(); i++) {
            gap += (float) anomalyGaps.get(i) / 1000;
        }
        gap = gap / anomalyGaps.size();
        gap *= 1000;
        anomalyGaps.clear();
        return gap;
    }

    private void processGyroscope(float[] gyroscope) {

        // Samples whose time element equals this marker value are dropped entirely and advance no
        // clock.
        if (gyroscope[3] == 2.1474836E09F) {
            return;
        }
        // Normal gyroscope gaps are collected only until an estimate exists; once a positive
        // estimate is found, no more are collected.
        if (mEstimatedGap2 < 0 // ignore gap estimation if already found
                && gyroscope[3] < mGapThreshold * 5
                && gyroscope[3] > 0) {
            mGapsInRow2.add(gyroscope[3]);
            mEstimatedGap2 = estimateGap(mGapsInRow2);
            if (mEstimatedGap2 > 0) {
                try {
                    VDRUtils.printSDKLog("gyro estimated gap " + mEstimatedGap2);
                }catch (Throwable e){

                }
                logDebug("[VDR] gyro estimated gap " + mEstimatedGap2);
            }
        }
        long curSystemTimeMS = System.currentTimeMillis();
        // A gap above 100000 µs after an earlier sample is a time jump. If over one wall-clock
        // second has passed since the last gyroscope sample, the library is told of a sensor
        // exception and the gap is kept; otherwise the gap is replaced by the estimate or by the
        // wall-clock interval, e.g. 40 ms gives 40000 µs.
        if (mLastSensorTime2 != 0
                && gyroscope[3] > (mGapThreshold * 5)) {// if is a time gap
            if ((curSystemTimeMS - mLastSensorTime2) > 1000) {// if is a useless gap
                try {
                    VDRUtils.handleSensorException();
                }catch (Throwable e){

                }
                logDebug("[VDR] handleSensorException 1s");
            } else {
                if (mEstimatedGap2 > 0) {
                    try {
                        VDRUtils.printSDKLog("gyro time gap exception, adjust by estimated gap from "
                                + gyroscope[3] + " to " + mEstimatedGap2);
                    }catch (Throwable e){

                    }
                    logDebug("[VDR] gyro time gap exception, adjust by estimated gap from "
                            + gyroscope[3] + " to " + mEstimatedGap2);
                    gyroscope[3] = mEstimatedGap2;
                } else {
                    float adjustedGap = (curSystemTimeMS - mLastSensorTime2) * 1000;
                    try {
                        VDRUtils.printSDKLog("gyro time gap exception, adjust by system time from "
                                + gyroscope[3] + " to " + adjustedGap);
                    }catch (Throwable e){

                    }
                    logDebug("[VDR] gyro time gap exception, adjust by system time from "
                            + gyroscope[3] + " to " + adjustedGap);
                    gyroscope[3] = adjustedGap;
                }
            }
        }
        try {
            VDRUtils.updateGyroscope(gyroscope);
        }catch (Throwable e){

        }
        // Recorded after every accepted sample, so a repaired gap measures from the previous
        // sample and not from the last jump.
        mLastSensorTime2 = curSystemTimeMS;
        // Only after a GPS fix: the gap advances the GPS clock, then whole seconds minus 0.2 are
        // taken. 12345678900 µs gives 12345.4789, truncated to 12345, and 12345000 is sent only if
        // 12345 exceeds the last value.
        if (mCurGPSUS > 0) {
            mCurGPSUS += (long) gyroscope[3];
            long gpsMS = (long) (mCurGPSUS / 1E06 - 0.2);
            if (gpsMS > mCurGPSMS) {
            try {
                VDRUtils.setTimeManagerCurGPSMS(gpsMS * 1000);
            }catch (Throwable e){

            }
                mCurGPSMS = gpsMS;
            }
        }
    }

    private void processAcceleration(float[] acceleration) {
        if (acceleration[3] == 2.1474836E09F) {
            return;
        }
        // Mirrors the gyroscope gap estimation with its own list and estimate, so the two sensors
        // never share an estimate.
        if (mEstimatedGap1 < 0 // ignore gap estimation if already found
                && acceleration[3] < mGapThreshold * 5
                && acceleration[3] > 0) {
            mGapsInRow1.add(acceleration[3]);
            mEstimatedGap1 = estimateGap(mGapsInRow1);
            if (mEstimatedGap1 > 0) {
                try {
                    VDRUtils.printSDKLog("acce estimated gap " + mEstimatedGap1);
                }catch (Throwable e){

                }
                logDebug("[VDR] acce estimated gap " + mEstimatedGap1);
            }
        }
        long curSystemTimeMS = System.currentTimeMillis();
        // Unlike the gyroscope path there is no one-second check here: every gap above 100000 µs
        // after an earlier sample is replaced by the estimate or by the wall-clock interval in
        // microseconds.
        if (mLastSensorTime1 != 0
                && acceleration[3] > (mGapThreshold * 5)) {// if is a time gap
            {
                if (mEstimatedGap1 > 0) {
                    try {
                        VDRUtils.printSDKLog("acce time gap exception, adjust by estimated gap from "
                                + acceleration[3] + " to " + mEstimatedGap1);
                    }catch (Throwable e){
                    }
                    logDebug("[VDR] acce time gap exception, adjust by estimated gap from "
                            + acceleration[3] + " to " + mEstimatedGap1);
                    acceleration[3] = mEstimatedGap1;
                } else {
                    float adjustedGap = (curSystemTimeMS - mLastSensorTime1) * 1000;
                    try {
                        VDRUtils.printSDKLog("acce time gap exception, adjust by system time from "
                                + acceleration[3] + " to " + adjustedGap);
                    }catch (Throwable e){

                    }
                    logDebug("[VDR] acce time gap exception, adjust by system time from "
                            + acceleration[3] + " to " + adjustedGap);
                    acceleration[3] = adjustedGap;
                }
            }
        }
        // The clock is advanced and pushed to the library before the sample, so the library
        // already has the new time when it receives the sample.
        mCurTimeUS += (long) acceleration[3];
        try {
            VDRUtils.setTimeManagerCurUS(mCurTimeUS);
            VDRUtils.updateAcceleration(acceleration);
        }catch (Throwable e){

        }
        mLastSensorTime1 = curSystemTimeMS;
    }

    private void processPressure(float[] pressure) {
        // Marker samples are skipped; pressure does not affect either clock.
        if (pressure[3] == 2.1474836E09F) {
            return;
        }
        try {
            VDRUtils.updatePressure(pressure);
        }catch (Throwable e){

        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                return netInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Sends the error number and whether connectivity was monitored, as 1 or 0, then logs the
     * failure.
     */
    private void reportTcnLoadFailure(int errNo, boolean monitored) {
        HashMap<String, Integer> dataMap = new HashMap<>();
        dataMap.put("err_no", errNo);
        dataMap.put("monitored", monitored ? 1 : 0);
        ReportUtil.reportTcnFailure(dataMap);
        DebugLogger.getInstance().logDebug("load tcn file fail:" + errNo);
    }

    /**
     * Returns the static name shared by all instances, as set by the last constructor with a
     * non-null context.
     */
    public static String getModelName() {
        return mModelName;
    }
}
