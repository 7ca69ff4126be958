/*
 * Bridges phone sensor and GPS input to the static VDRUtils engine and turns its estimates back
 * into DidiVDRLocation objects. The constructor prepares model files and TCN info and may start
 * AoeSDK setup, which has a bounded retry. start() must succeed before GPS, FLP and location calls
 * do anything; stop() releases the engine and resets the timing fields. Each sensor sample carries
 * its sampling gap in microseconds at index 3. Accelerometer gaps drive timestampUs, the engine's
 * own clock, and advance gpsTimeUs between fixes; updateGps sets gpsTimeUs, which getVdrLocation
 * needs before buildLocation queries VDRUtils.
 */
package app.vdr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.didi.aoe.didivdr.AoeSDK;
import com.didi.vdr.entity.CarAttitude;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.EKFVdrPosition;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GPSData;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.Speed;
import com.didi.vdr.entity.VDRElevatedRoadDecRes;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.entity.VDRPosition;
import com.didi.vdr.v2p.VDRUtils;

import app.vdr.sensor.DebugLogger;
import app.vdr.sensor.LogListener;
import app.vdr.sensor.ModelStore;
import app.vdr.sensor.ReportUtil;
import app.vdr.sensor.TcnLoader;
import app.vdr.sensor.VdrBase;
import app.vdr.sensor.VdrConfig;
import app.vdr.sensor.VdrLocationListener;
import app.vdr.sensor.VdrSensorManager;
import apollo.core.Apollo;
import apollo.core.ApolloParams;
import apollo.core.ApolloToggle;
import app.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VDR engine that feeds accelerometer, gyroscope, magnetometer and pressure samples to the VDR SDK
 * and reads back the estimated vehicle location.
 */
public class VdrEngine extends VdrBase {

    // vdr version
    public float vdrVersion = 0;
    /**
     * Stays null when the constructor receives a null context, so the receiver register and
     * unregister methods return early.
     */
    public Context context;

    /**
     * Advanced only by accelerometer gaps and reset in stop(). Divided by 1000, it also stamps FLP
     * and GPS data in milliseconds.
     */
    public long timestampUs  = 0;// imu timestamp in microsecond

    /**
     * Gap threshold in microseconds: only gaps in (0, 20000*5) are collected for estimation, and
     * gaps above 100000 µs (100 ms) are treated as abnormal.
     */
    public  int   maxSensorGap = 20 * 1000;// 20ms
    /**
     * Set true only after engine init and the time manager setup both succeed; gates stop(),
     * updateFlp, updateGps and getVdrLocation.
     */
    public boolean running = false;

    /**
     * Cleared on the first built location and never reset by stop(), so the first-update log
     * appears once per engine instance.
     */
    public boolean firstUpdate = true;

    //for sensor gap check
    public List<Float> accelGaps = new ArrayList<Float>();

    /**
     * Like accelGaps and magGaps, holds normal sample intervals until estimateGap has 200 of them,
     * then is cleared.
     */
    public List<Float> gyroGaps  = new ArrayList<Float>();

    public List<Float> magGaps    = new ArrayList<Float>();

    /**
     * -1 means no estimate yet. Once an estimate is positive, the `< 0` guard in the update method
     * stops further collection. The same holds for gyroGap and magGap.
     */
    public float accelGap = -1.0f;

    public float gyroGap  = -1.0f;

    public float magGap   = -1.0f;

    /**
     * Wall-clock milliseconds of the last accepted sample. 0 means none yet, so the first sample
     * skips the gap sanity check.
     */
    public long  lastAcceTime = 0;

    public long  lastGyroTime = 0;

    public long  lastMagTime  = 0;

    /**
     * Set by enableVdrSensor and set back to null by disableVdrSensor, which makes a second
     * disable a no-op.
     */
    public VdrSensorManager sensorHub;

    /**
     * Fix time in microseconds from updateGps, then advanced by each accelerometer gap;
     * getVdrLocation passes it in milliseconds as the location time.
     */
    public long  gpsTimeUs = 0;
    /**
     * Last whole GPS second pushed to the time manager, so each second is pushed once.
     */
    public long  lastGpsSecond = 0;
    public long  gpsTimeSec = 0;
    /**
     * Must be set through setPhoneType before start(); an empty value makes start() report a
     * failure and return.
     */
    public String phoneType = "";
    public final int mode = 2;

    public volatile Handler handler = null;

    /**
     * Stored even when the VDRUtils call fails, so tunnel-location reports still carry the last
     * value.
     */
    public int tunnelStatus = 0;
    public TcnLoader.TcnInfo tcnInfo = null;

    /**
     * Static, so it is shared by all instances and overwritten by each constructor.
     */
    public static boolean useTcn=false;
    public boolean tcnEnabled=false;

    /**
     * Listens for connectivity broadcasts once registerConnReceiver is called; initAoeWithRetry
     * unregisters it when retries run out while tcnEnabled is set.
     */
    public BroadcastReceiver connReceiver;

    /**
     * Counts attempts made through AoeSDK and is never reset, so the retry budget lasts for the
     * whole engine lifetime.
     */
    public int aoeRetryCount = 0;

    public final int aoeRetryCap = 5;

    /**
     * With a limit of 3, the constructor's attempt sets the count to 1 and two later retries set
     * it to 3. The next call reports failure code -3 instead of trying again.
     */
    public final int aoeRetryLimit = 3;

    /**
     * The listener and receiver are created before the null check, so they exist even when ctx is
     * null and the rest of setup is skipped.
     */
    public VdrEngine(Context ctx, final Handler handler) {
        sensorListener = new SensorDataForwarder(this);
        connReceiver = new PostElevatedTask(this);
        if (null == ctx) {
            return;
        }
        this.context = ctx;
        this.handler = handler;
        //init model manager
        ModelStore.init(ctx);
        // The TCN info chosen by the configured selector; a null or unknown result makes
        // initAoeSdk report failure instead of configuring AoeSDK.
        tcnInfo = TcnLoader.load(VdrConfig.getTcnVersionSelector());
        // TCN is enabled only when the first element of the config array is 1.
        useTcn = VdrConfig.getTcnV2EnableConfig()[0]==1;

        // Any throwable from AoeSDK setup is only logged, so construction itself never fails
        // because of it.
        if (useTcn) {
            try {
                initAoeSdk();
            } catch (Throwable t) {
                logInfo("aoe init fail : " + t.getMessage());
            }
        }
    }

    /**
     * Configures AoeSDK with the model config and records the TCN version before making the first
     * retry-bounded attempt.
     */
    private void initAoeSdk() throws Throwable {
        if (tcnInfo == null || tcnInfo.isUnknown()) {
            ReportUtil.reportStart(context, 106, "unknown tcn version", null);
        } else {
            AoeSDK.a().a(context, tcnInfo.getModelConfig());
            VDRUtils.setAoeVersion(tcnInfo.getVersion());
            initAoeWithRetry();
        }
    }

    /**
     * Makes one attempt per call while the count is below the limit; once the limit is reached,
     * every further call reports failure again.
     */
    private void initAoeWithRetry() {
        if (aoeRetryCount < aoeRetryLimit) {
            AoeSDK.a().b(new TcnCheckCallback(this));
            aoeRetryCount++;
        } else {
            if (tcnEnabled) {
                unregisterConnReceiver();
            }
            reportLoadFailure(-3, tcnEnabled);
        }
    }

    /**
     * Gap lists and firstUpdate are left untouched, so samples gathered before stop() still count
     * toward the next 200-sample estimate.
     */
    private void resetSensorState() {
        lastGpsSecond = 0;
        gpsTimeUs = 0;
        accelGap = -1.0f;
        gyroGap = -1.0f;
        magGap = -1.0f;
        lastAcceTime = 0;
        lastGyroTime = 0;
        lastMagTime = 0;
        timestampUs = 0;
        gpsTimeSec = 0;
    }

    /**
     * Custom limits are applied only when both of the first two values are positive; a failure is
     * logged and start() carries on.
     */
    private void applyPhoneParams() {
        // modify param for phone
        long[] phoneModelParams = VdrConfig.getPhoneModelLimits();
        if (phoneModelParams[0] > 0 && phoneModelParams[1] > 0) {
            try {
                VDRUtils.setPhoneModelCustomParams(phoneModelParams);
                logInfo(String.format("VDR:model: %s, customization: %d, %d",
                        DeviceInfo.getModel(context), phoneModelParams[0], phoneModelParams[1]));
            } catch (Throwable tw) {
                logDebug("VDR: exception when set custom params 4 phone model:\n" + Log.getStackTraceString(tw));
                tw.printStackTrace();
            }
        }
    }

    /**
     * Reads string parameters from the remote toggle, using the shown defaults when a parameter is
     * absent. A parse error in any one of them skips the whole setSpeedLimit call.
     */
    private void applySpeedLimit() {
        // set speedLimit, configured by apollo
        ApolloToggle toggle = Apollo.getToggle("vdrsdk_tunnel_speed_limit");
        if (toggle.isAllowed()) {
            ApolloParams params = toggle.getParams();
            try {
                float speed_low_limit = Float.parseFloat((String) params.getParam("speed_low_limit", "2.78"));
                float speed_high_limit = Float.parseFloat((String) params.getParam("speed_high_limit", "41.67"));
                float speed_percent = Float.parseFloat((String) params.getParam("speed_percent", "0.9"));
                int enable_speed_limit = Integer.parseInt((String) params.getParam("enable_speed_limit", "0"));
                VDRUtils.setSpeedLimit(speed_low_limit, speed_high_limit, speed_percent, enable_speed_limit);
            } catch (Throwable e) {
                logInfo("set Apollo Speed Limit Error");
            }
        } else {
            logInfo("check SpeedLimit apollo toggle.allow=false");
        }
    }

    /**
     * Any throwable during hub setup yields false; start() then calls disableVdrSensor to remove
     * the listener if it was already added.
     */
    private boolean enableVdrSensor() {
        try {
            sensorHub = VdrSensorManager.getInstance();
            sensorHub.init(context, handler);
            sensorHub.addListener(sensorListener);
            return true;
        }catch (Throwable t){
            return false;
        }
    }

    private void disableVdrSensor() {
        if (null != sensorHub) {
            sensorHub.removeListener(sensorListener);
            sensorHub = null;
        }
    }

    /**
     * Exceptions are swallowed because Android throws when unregistering a receiver that is not
     * registered.
     */
    public void unregisterConnReceiver() {
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(connReceiver);
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * Registers for ConnectivityManager.CONNECTIVITY_ACTION; registration errors are ignored.
     */
    public void registerConnReceiver() {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connReceiver, intentFilter);
        } catch (Exception e) {
            // no-op
        }
    }

    @Override
    public void setTunnelStatus(int status) {
        this.tunnelStatus = status;
        try {
            VDRUtils.setTunnelStatus(tunnelStatus);
        } catch (Throwable t) {
            // no-op
        }
    }

    /**
     * Order matters: phone params go in before init, sensors are enabled before init, and model
     * assets are copied before initDiDiVDR reads the model directory. running flips true only once
     * the time manager is set.
     */
    @Override
    public void start() {
        if (running) {
            ReportUtil.reportStart(context, 101, "running=true", null);
            return;
        }
        logDebug("VDR: Recognize phone type: " + phoneType);
        if (phoneType.length() == 0) {
            logInfo("VDR: Unspport phone type!");
            ReportUtil.reportStart(context, 102, "unsupported phone type", null);
            return;
        }

        // apply phone params
        applyPhoneParams();

        // enable vdr sensors
        if (!enableVdrSensor()) {
            disableVdrSensor();
            logInfo("VDR: Failed to enable VDR sensor!");
            ReportUtil.reportStart(context, 103, "failed to enable vdr sensor", null);
            return;
        }

        ModelStore.copyAssets(context.getApplicationContext(), "models", ModelStore.getModelFiles());
        // Holds the init throwable so the failure report below can include it.
        Throwable ex = null;
        try {
             vdrVersion = VDRUtils.initDiDiVDR(phoneType, ModelStore.getModelDir(), true);
               }catch (Throwable e){
                   ex=e;logInfo("VDR: Failed to init VDR:\n" + Log.getStackTraceString(e));
                   vdrVersion = Integer.MIN_VALUE;
               }
            // A negative version, including Integer.MIN_VALUE set after an exception, disables the
            // sensors and reports the error.
            if(vdrVersion < 0) {
             logInfo("VDR: Failed to init VDR mVersion=" + vdrVersion);
             disableVdrSensor();
             ReportUtil.reportStart(context, 104, "invaild version=" + vdrVersion, ex);
             return;
         }

        // If the time manager cannot be set, the already initialised engine is released as well as
        // the sensors, so a later start() begins cleanly.
        try {
            VDRUtils.setTimeManagerType(1);
            running = true;
            ReportUtil.reportStart(context, 0, "succ", null);
        } catch (Throwable e) {
            logInfo("VDR: Failed to init VDR setTimeManagerType fail");
            running = false;
            ReportUtil.reportStart(context, 105, "set time manager error", e);
            disableVdrSensor();
            try {
                VDRUtils.releaseDiDiVDR();
            } catch (Throwable t) {}
            return;
        }

        // A missing elevated-road model is only logged; start() still succeeds.
        try {
             // set elevated model path
               VDRUtils.setModelPath(ModelStore.getElevatedModelPath());
           } catch (Throwable th) {
            logInfo("VDR: Failed to init elevated model:\n" + Log.getStackTraceString(th));
        }

        applySpeedLimit();

        logInfo("VDR: V2P Succeed to start!");

        logInfo("use tcn:" +useTcn);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing unless running. Otherwise it detaches sensors before releasing the engine, then
     * zeroes the clocks so the next start counts from 0.
     */
    @Override
    public void stop() {
        if (!running) {
            return;
        }
        disableVdrSensor();
        VDRUtils.releaseDiDiVDR();
        running = false;
        logInfo("VDR: Release VDR!");
        resetSensorState();
    }

    private void logDebug(String msg) {
        DebugLogger.getInstance().debug(msg);
    }

    private void logInfo(String msg) {
        DebugLogger.getInstance().info(msg);
    }

    @Override
    public void logEvent(LogListener listener) {
        DebugLogger.getInstance().setLogListener(listener);
    }

    @Override
    public void setPhoneType(String type) {
        phoneType = type;
    }

    /**
     * Index 3 is the gap in microseconds, and Integer.MAX_VALUE marks a sample to drop. Example
     * with no estimate yet: a 500000 µs gap arriving 300 ms after the last sample becomes 300000.
     * After more than 1000 ms, the engine's sensor exception handler is called instead and the
     * sample is passed on unchanged.
     */
    private void updateGyroscope(float[] gyro){
        //check sensor samping interval, gap unit: microseconds
        if (gyro[3] == Integer.MAX_VALUE) {
            return;
        } else {
            if (gyroGap < 0 && gyro[3] < maxSensorGap * 5 && gyro[3] > 0) {
                gyroGaps.add(gyro[3]);
                gyroGap = estimateGap(gyroGaps);
                if (gyroGap > 0) {
                    logDebug("[VDR] gyro estimated gap " + gyroGap);
                }
            }

            //sanity check for time interval
            long timestampMs = System.currentTimeMillis();
            if (lastGyroTime != 0 && gyro[3] > maxSensorGap*5) {
                //sampling interval too large
                if (timestampMs - lastGyroTime > 1000) {//超过1s, 丢给sdk 处理
                    try {
                        VDRUtils.handleSensorException();
                    } catch (Throwable th) {}
                    logDebug("[VDR] handleSensorException 1s");
                } else {
                    if (gyroGap > 0) {
                        gyro[3] = gyroGap;
                    } else {
                        gyro[3] =  (long)(timestampMs-lastGyroTime) * 1000;
                    }
                }
            }

            // lastGyroTime is updated even when the VDRUtils call throws, so the next gap check
            // measures from this sample.
            try {
                VDRUtils.updateGyroscope(gyro);
            } catch (Throwable th) {}
            lastGyroTime = timestampMs;
        }
    }

    /**
     * Follows exactly the same gap estimation, sanity check and exception rule as updateGyroscope,
     * applied to magnetometer samples.
     */
    private void updateMagnetometer(float[] mag){
        //check sensor samping interval, gap unit: microseconds
        if (mag[3] ==  Integer.MAX_VALUE) {
            return;
        } else {
            if (magGap<0 && mag[3] < maxSensorGap*5 && mag[3] > 0) {
                magGaps.add(mag[3]);
                magGap = estimateGap(magGaps);
                if (magGap > 0) {
                    logDebug("[VDR] gyro estimated gap " + magGap );
                }
            }

            //sanity check for time interval
            long timestampMs = System.currentTimeMillis();

            if (lastMagTime != 0 && mag[3] > maxSensorGap*5) {
                //sampling interval too large
                if (timestampMs - lastMagTime > 1000) {//超过1s, 丢给sdk 处理
                    try {
                        VDRUtils.handleSensorException();
                    } catch (Throwable th) {}
                    logDebug("[VDR] handleSensorException 1s");
                } else {
                    if (magGap > 0) {
                        mag[3] = magGap;
                    } else {
                        mag[3] = (timestampMs-lastMagTime) * 1000;
                    }
                }
            }

            try {
                VDRUtils.updateMag(mag);
            } catch (Throwable th) {}
            lastMagTime = timestampMs;
        }
    }

    /**
     * Unlike gyroscope and magnetometer, an abnormal gap is always replaced, by the estimate or by
     * wall-clock time, and handleSensorException is never called. The resulting gap advances both
     * engine clocks.
     */
    private void updateAccelerometer(float[] acce){
        //check sensor samping interval, gap unit: microseconds
        if (acce[3] == Integer.MAX_VALUE) {
            return;
        } else {
            if (accelGap < 0 && acce[3] < maxSensorGap*5 && acce[3] > 0 ) {
                accelGaps.add(acce[3]);
                accelGap = estimateGap(accelGaps);
                if (accelGap > 0) {
                    logDebug("[VDR] acce estimated gap " + accelGap);
                }
            }

            //sanity check for time interval
            long timestampMs = System.currentTimeMillis();

            if (lastAcceTime != 0 && acce[3] > maxSensorGap*5) {
                //sampling interval too large
                if (accelGap > 0) {
                    logDebug("[VDR] acce time gap exception, adjust by estimated gap from " +
                            acce[3] + " to " + accelGap );
                    acce[3] = accelGap;
                } else {
                    float orig = acce[3];
                    acce[3] = (timestampMs - lastAcceTime) * 1000;
                    logDebug("[VDR] acce time gap exception, adjust by system time from " +
                            orig + " to " + acce[3] );
                }
            }

            // The corrected gap is added here, so timestampUs is the sum of all accepted
            // accelerometer gaps since the last reset.
            timestampUs += (long) acce[3];

            //update sensor data to libs
            try {
                  // The current time is set before the sample is pushed, so the engine files the
                  // sample at this time.
                  VDRUtils.setTimeManagerCurUS(timestampUs);
                  VDRUtils.updateAcceleration(acce);
            } catch(Throwable th) {}

            lastAcceTime = timestampMs;

            //advance the gps timestamp by the imu gap
            if (gpsTimeUs > 0) {
                gpsTimeUs += (long) acce[3];
                // Truncates (gpsTimeUs in seconds − 0.2). Example: 10850000 µs gives 10.65, so 10;
                // at 11250000 µs it gives 11.05, so second 11 is pushed as 11000 ms once.
                long second = (long) (gpsTimeUs/1000000.0 - 0.2);
                if (second > lastGpsSecond) {//差0.2秒时就更新
                    try {
                        VDRUtils.setTimeManagerCurGPSMS(second * 1000);
                    } catch (Throwable th) {}
                    lastGpsSecond = second;
                }
            }
        }
    }

    /**
     * Pressure gets no gap correction; only the drop marker at index 3 is checked.
     */
    private void updatePressure(float[] pressure) {
        if (pressure[3] == Integer.MAX_VALUE) {
            return;
        } else {
           try {
               VDRUtils.updatePressure(pressure);
           } catch (Throwable th) {}
        }
    }


    /**
     * Averages the collected sensor gaps once at least 200 are gathered and clears the list;
     * returns -1 before that.
     */
    public static float estimateGap(List<Float> gaps) {
        if (gaps.size() < 200) {
            return -1;
        }

        float est = 0;

        // Each gap is divided by 1000 before summing and the mean is scaled back. Example: 200
        // gaps of 5000 µs give 5.0, then 5000 µs.
        for (int i = 0; i< gaps.size() ;i++ ) {
            est += gaps.get(i) / 1000.0f;
        }
        est /= gaps.size();

        est = est * 1000;
        gaps.clear();
        return est;
    }

    /**
     * "monitored" is sent as 1 or 0 depending on whether TCN was enabled.
     */
    private void reportLoadFailure(int errno, boolean enabled) {
        Map<String, Integer> param = new HashMap<String, Integer>();
        param.put("err_no", errno);
        param.put("monitored", enabled ? 1 : 0);
        ReportUtil.reportTcnLoadFailure(param);
        DebugLogger.getInstance().debug("load tcn file fail:" + errno);
    }

    /**
     * Returns true only when a ConnectivityManager exists and the active network is both available
     * and connected; a null active network counts as unavailable.
     */
    private boolean isNetworkAvailable(Context context){
        boolean networkAvailable = true;
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                networkAvailable = false;
            }
        } else {
            networkAvailable = false;
        }
        return networkAvailable;
    }

    /**
     * On API 17 and above, converts the fix's elapsed-realtime nanoseconds to milliseconds;
     * otherwise it returns the current elapsed realtime.
     */
    private long getElapsedMs(Location location)
    {
        if (location != null && Build.VERSION.SDK_INT >= 17)
        {
            return location.getElapsedRealtimeNanos() / 1000000;
        }
        else
        {
            return SystemClock.elapsedRealtime();
        }
    }

    /**
     * Overwrites the FLP timestamp with the engine clock in milliseconds, so FLP data shares the
     * accelerometer timeline.
     */
    @Override
    public void updateFlp(FLPPosition location) {
        if (!running) {
            return;
        }
        try {
                location.setTimestamp(timestampUs / 1000);
                  VDRUtils.updateFLP(location);
              } catch (Throwable th) {}
    }

    /**
     * Forwarded even when the engine is not running; errors are ignored.
     */
    @Override
    public void setMMInfo(VDRLinkInfo vdrLinkInfo) {
        try {
            VDRUtils.setMMInfo(vdrLinkInfo);
        } catch (Throwable th) {
            // no-op
        }
    }

    @Override
    public void setSlopeStatus(int status) {
        try {
            VDRUtils.setSlopeStatus(status);
        } catch (Throwable throwable) {
            // no-op
        }
    }

    /**
     * Fills only bearing, position, accuracy, speed and time from the Android fix; accuracy fills
     * both horizontal and vertical slots and every attitude, state and confidence field is 0.
     */
    private DidiVDRLocation toDidiLocation(Location l)
    {
        DidiVDRLocation loc = new DidiVDRLocation();
        loc.a[0] = l.getBearing();
        loc.a[1] = 0;
        loc.a[2] = 0;

        loc.ac[0] = 0;
        loc.ac[1] = 0;
        loc.ac[2] = 0;

        loc.as[0] = 0;
        loc.as[1] = 0;
        loc.as[2] = 0;

        loc.pos[0] = l.getLongitude();
        loc.pos[1] = l.getLatitude();
        loc.pos[2] = l.getAltitude();

        loc.posa[0] = l.getAccuracy();
        loc.posa[1] = l.getAccuracy();

        loc.poss[0] = 0;
        loc.poss[1] = 0;

        loc.phoa[0] = 0;
        loc.phoa[1] = 0;
        loc.phoa[2] = 0;

        loc.phoac[0] = 0;
        loc.phoac[1] = 0;
        loc.phoac[2] = 0;

        loc.s = l.getSpeed();
        loc.sc = 0;
        loc.ss = 0;

        loc.cs = 0;
        loc.csc = 0;
        loc.ps = 0;
        loc.psc = 0;

        loc.tg = l.getTime();
        loc.ts = l.getTime();
        loc.v = vdrVersion;
        loc.src = 1;
        return loc;
    }

    /**
     * 获取IMU惯导的DidiVDRLocation
     */
    @Override
    public DidiVDRLocation getVdrLocation()
    {
        if (!running)
        {
            return null;
        }
        // Both GPS times are non-zero only after at least one updateGps since the last reset, so
        // locations are withheld until the first fix.
        if (gpsTimeSec != 0 && gpsTimeUs != 0)
        {
            DidiVDRLocation vdrLocation = buildLocation(2, gpsTimeUs / 1000, SystemClock.elapsedRealtime());
            if (vdrLocation != null) {
                return vdrLocation;
            }
        }
        return null;
    }

    /**
     * Queries VDRUtils in three stages, and a throwable or null result in any of them discards the
     * whole location. Values are truncated toward zero, for example yaw 12.3456 becomes 12.34 and
     * -1.239 becomes -1.23.
     */
    private DidiVDRLocation buildLocation(int gpsType, long gpsTime, long timestampElapsed)
    {
        DidiVDRLocation loc = new DidiVDRLocation();
        loc.ts = gpsTime;
        loc.ts_elapsed_realtime = timestampElapsed;
        loc.v = vdrVersion;

        VDRPosition vdrPostion;
        CarAttitude carAttitude;
        Speed speed;
        try {
            vdrPostion = VDRUtils.getPosition(gpsType);
            carAttitude = VDRUtils.getCarAttitude(gpsType, vdrPostion.mLonLatSrc);
            speed = VDRUtils.getSpeed(vdrPostion.mLonLatSrc);
        } catch (Throwable th) {
            return null;
        }

        if (carAttitude == null || speed == null || vdrPostion == null) {
            return  null;
        }

        //when locsrc==tcn
        if (vdrPostion.mLonLatSrc == 5) {
            // The TCN yaw, speed and their confidences replace both the fused and the VDR yaw, and
            // the yaw source is set to 3.
            carAttitude.mYaw = vdrPostion.mTCNYaw;
            carAttitude.mYawVDR = carAttitude.mYaw;
            carAttitude.mYawSrc = 3;
            carAttitude.mYawConfidence = vdrPostion.mTCNYawConfidence;
            carAttitude.mYawVDRConfidence = carAttitude.mYawConfidence;
            speed.mSpeed = vdrPostion.mTCNSpeed;
            speed.mConfidence = vdrPostion.mTCNSpeedConfidence;
        }

        /*
        car attitude and gyroscope attitude
         */
        loc.a[0] = (int)(carAttitude.mYaw * 100)/100f;
        loc.a[1] = (int)(carAttitude.mPitch * 100)/100f;
        loc.a[2] = (int)(carAttitude.mRoll * 100)/100f;

        loc.ac[0] = (int)(carAttitude.mYawConfidence * 100)/100f;
        loc.ac[1] = (int)(carAttitude.mPitchConfidence * 100)/100f;
        loc.ac[2] = (int)(carAttitude.mRollConfidence * 100)/100f;

        loc.as[0] = carAttitude.mYawSrc;
        loc.as[1] = carAttitude.mPitchSrc;
        loc.as[2] = carAttitude.mRollSrc;

       loc.phoa[0] = (int)(carAttitude.mGyroscopeYaw * 100)/100f;
       loc.phoa[1] = (int)(carAttitude.mGyroscopePitch * 100)/100f;
       loc.phoa[2] = (int)(carAttitude.mGyroscopeRoll * 100)/100f;

       loc.phoac[0] = (int)(carAttitude.mGyroscopeYawConfidence * 100)/100f;
       loc.phoac[1] = (int)(carAttitude.mGyroscopePitchConfidence * 100)/100f;
       loc.phoac[2] = (int)(carAttitude.mGyroscopeRollConfidence * 100)/100f;


        /*
        position, accuracy and speed
         */
        loc.pos[0] = (int)(vdrPostion.mLon * 1000000)/1000000d;
        loc.pos[1] = (int)(vdrPostion.mLat * 1000000)/1000000d;
        loc.pos[2] = (int)(vdrPostion.mAltitude * 1000000)/1000000d;
        loc.poss[0] = vdrPostion.mLonLatSrc;
        loc.poss[1] = vdrPostion.mAltitudeSrc;
        loc.posa[0] = (int)( vdrPostion.mHorizontalAccuracy * 100)/100f;
        loc.posa[1] = (int)(vdrPostion.mVerticalAccuracy * 100)/100f;
        loc.confidence4Use = vdrPostion.mConfidence4Use;

        loc.s = (int)(speed.mSpeed * 100)/100f;
        loc.ss = speed.mSrc;
        loc.sc = (int)(speed.mConfidence * 100)/100f;

        try {
            loc.cs = VDRUtils.getCarState();
            loc.csc = (int)(VDRUtils.getCarStateConfidence() * 100) /100f;
            loc.ps = VDRUtils.getPhoneState();
            loc.psc = (int)(VDRUtils.getPhoneStateConfidence() * 100)/100f;

            loc.tg = VDRUtils.getTimeGapForLastGpsUpdate();

            loc.src = VDRUtils.getVDRStatus();
        } catch (Throwable e) {
            return null;
        }
        // The status is read again here because it decides below whether a tunnel-location report
        // is sent.
        int vdrStatus;
        try {
            loc.vdr_bearing = loc.a[0];
            loc.vdr_bearing_confidence = loc.ac[0];
            loc.staticStatus = VDRUtils.getStaticStatus();
            loc.vdr_angle_diff = (int)(VDRUtils.getRelativeDiffAngle(gpsType) * 10000)/10000f;
            loc.vdr_recall_state = VDRUtils.getRecallState();
            vdrStatus = VDRUtils.getVDRStatus();
            VDRElevatedRoadDecRes decRes = VDRUtils.getElevatedRoadDetectionResult();
            // isElevated is cast to int and stored as the slope status, next to its confidence and
            // relative altitude.
            loc.slopeStatus = (int) decRes.isElevated;
            loc.slopeStatusConfidence = decRes.confidence;
            loc.relativeAltitude = decRes.relativeAltitude;
            DidiVDRLocation extraPos = new DidiVDRLocation();
            EKFVdrPosition ekfPostion = VDRUtils.getEKFPostion();
            extraPos.pos[0] = (int) (ekfPostion.mLon * 1000000) / 1000000d;
            extraPos.pos[1] = (int)(ekfPostion.mLat * 1000000)/1000000d;
            extraPos.ekfGpsAccuracy = ekfPostion.mGpsAccuracy;
            loc.extraVdrPos = extraPos;
        } catch (Throwable e) {
            return null;
        }
        // Status 3 logs and reports the CSV form of the location together with the tunnel flag and
        // the channel used.
        if (vdrStatus == 3) {
                String str = loc.getCSV();
              logDebug("VDR loc filter : tunnel flag is " + tunnelStatus + ";vdr loc is " + str);
                HashMap<String, String> param = new HashMap<String, String>();
               param.put("tf", String.valueOf(tunnelStatus));
               param.put("vdrloc", String.valueOf(str));
               param.put("channel", String.valueOf(gpsType));
               ReportUtil.reportTunnelLocation(param);
           }

         // Negative angles become 0 and values in [0, 0.01) become 0.01, so an exact 0 is reported
         // as 0.01. Example: -5.2 becomes 0 and 0.004 becomes 0.01.
         for (int i = 0; i < loc.a.length; i ++) {
            if (loc.a[i] < 0) {
                loc.a[i] = 0;
            } else if (loc.a[i] < 0.01f) {
                loc.a[i] = 0.01f;
            }
        }
        // Applies the same clamp to the phone (gyroscope) attitude.
        for (int i = 0; i < loc.phoa.length; i ++) {
            if (loc.phoa[i] < 0) {
                loc.phoa[i] = 0;
            } else if (loc.phoa[i] < 0.01f) {
                loc.phoa[i] = 0.01f;
            }
        }

        // The first location is written both to the engine's log and to the debug log.
        if (firstUpdate) {
                  firstUpdate = false;
                  String str = "VDR: first update gps " + loc.toJson();
                   try {
                        VDRUtils.printSDKLog(str);
                  } catch (Throwable t) {}
                   logDebug(str);
             }
        return loc;
    }

    /**
     * @Deprecated 实际没用
     */
    @Deprecated
    @Override
    public void onUnusedEvent(VdrLocationListener gpsLocationListener) {

    }

    @Deprecated
    @Override
    public void onUnusedPoints(GeoPoint[] geoPoints) {

    }

    /**
     * @Deprecated 实际没用
     */
    @Deprecated
    @Override
    public void onUnusedStatus(boolean success, Map<String, String> satellite) {

    }

    /**
     * The null check comes before the running check, so a null fix is dropped without logging.
     */
    @Override
    public void updateGps(Location location)
    {
        if (location == null)
        {
            return;
        }
        if (!running)
        {
            logDebug("VDR: called updateGps but vdr not running");
            return;
        }
        GPSData gpsData = new GPSData();
        gpsData.mLon = location.getLongitude();
        gpsData.mLat = location.getLatitude();
        gpsData.mAltitude = location.getAltitude();
        gpsData.mAccuracy = location.getAccuracy();
        gpsData.mTimestamps = location.getTime();
        if (location.hasBearing())
        {
            gpsData.mBearing = location.getBearing();
            // A bearing of 360 or more is wrapped to 0; a missing bearing or speed is sent as -1.
            if (gpsData.mBearing >= 360)
            {
                gpsData.mBearing = 0;
            }
        }
        else
        {
            gpsData.mBearing = -1;
        }

        if (location.hasSpeed())
        {
            gpsData.mSpeed = location.getSpeed();
        }
        else
        {
            gpsData.mSpeed = -1;
        }

        // Example: getTime() of 5000 ms gives gpsTimeUs 5000000; accelerometer gaps then advance
        // it until the next fix.
        this.gpsTimeUs = (long) (location.getTime()) * 1000;
        // Holds the fix time in milliseconds and is only checked for non-zero in getVdrLocation.
        this.gpsTimeSec = location.getTime();
        Bundle bundle = location.getExtras();
        if (bundle != null)
        {
            // Satellite count and HDOP come from location extras, defaulting to -1 when the key is
            // absent.
            gpsData.mUseInFixNumber = bundle.getInt("didi_fix_satellite_num", -1);
            gpsData.hdop = bundle.getFloat("didi_nmea_gga_hdop", -1);
        }
        // Replaces the fix time set earlier with the engine clock, so the engine sees GPS on the
        // same timeline as the sensors.
        gpsData.mTimestamps = (long)timestampUs / 1000;
        try
        {
            VDRUtils.updateGps(gpsData);
        }
        catch (Throwable e)
        {
            logDebug("VDR\uff1aupdateGps error : " + e.getMessage());
        }
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setTcnEnabled(VdrEngine engine, boolean enabled) {
        engine.tcnEnabled = enabled;
        return enabled;
    }

    public static TcnLoader.TcnInfo getTcnInfo(VdrEngine engine) {
        return engine.tcnInfo;
    }

    public static void logMessage(VdrEngine engine, String msg) {
        engine.logDebug(msg);
    }

    /**
     * Static entry that lets other classes trigger another bounded AoeSDK attempt.
     */
    public static void retryAoeInit(VdrEngine engine) {
        engine.initAoeWithRetry();
    }

    public static Context getContext(VdrEngine engine) {
        return engine.context;
    }

    public static Handler getHandler(VdrEngine engine) {
        return engine.handler;
    }

    /**
     * Static helpers like this one let classes outside the engine reach the private sample-update
     * methods.
     */
    public static void feedGyroscope(VdrEngine engine, float[] sample) {
        engine.updateGyroscope(sample);
    }

    public static void feedMagnetometer(VdrEngine engine, float[] sample) {
        engine.updateMagnetometer(sample);
    }

    public static void feedAccelerometer(VdrEngine engine, float[] sample) {
        engine.updateAccelerometer(sample);
    }

    public static void feedPressure(VdrEngine engine, float[] sample) {
        engine.updatePressure(sample);
    }

    public static boolean isTcnEnabled(VdrEngine engine) {
        return engine.tcnEnabled;
    }

    /**
     * Checks connectivity through the supplied context, not the engine's own context.
     */
    public static boolean checkNetwork(VdrEngine engine, Context ctx) {
        return engine.isNetworkAvailable(ctx);
    }

    public static void reportFailure(VdrEngine engine, int errorCode, boolean detail) {
        engine.reportLoadFailure(errorCode, detail);
    }

    /**
     * Created in the constructor and added to the sensor hub in enableVdrSensor; disableVdrSensor
     * removes it.
     */
    public VdrSensorManager.SensorDataListener sensorListener;
}
