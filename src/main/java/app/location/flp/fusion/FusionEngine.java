/*
 * Fuses phone GPS, Bluetooth GPS, network fixes, dead-reckoning (VDR) output and map-match link
 * data into one location stream for a single registered listener. Public input callbacks post task
 * objects onto one HandlerThread, and the static accessors let those tasks reach the private
 * handlers, so inputs are processed one at a time and in arrival order. startEngine wires up the
 * fusion singletons, the native models and the sensor trace, then marks the engine as running.
 * Each GPS fix is checked in dispatchLocation, fed to VDR and the native engine, and then a fused
 * result is pulled through emitFusedLocation. stopEngine clears the shared buffers, tunnel flags
 * and pending timeouts, and destroy quits the thread only once the engine has stopped.
 */
package app.location.flp.fusion;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.Pos2TunnelDistResult;
import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.omega.sdk.Omega;
import app.device.DeviceInfo;
import d.w.a.log.LogManager;
import didi.flp.sdk.FlpConfigKeys;
import didi.flp.sdk.FlpLocationListener;
import app.location.flp.FlpLogHandler;
import didi.flp.sdk.FlpReadyListener;
import didi.flp.sdk.FlpSdk;
import didi.flp.sdk.NlpRequester;
import didi.flp.sdk.NmeaTracker;
import didi.flp.sdk.model.GpsStatusWrapper;
import flp.quality.GpsQualityEstimator;
import fusion.BadGpsFusion;
import vdr.config.FileUtils2;
import app.location.flp.util.FlpLogger;
import vdr.config.GeoMath;
import vdr.config.GpsFilterConfig;
import vdr.gnss.shade.GnssShadeIdentifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FusionEngine extends FlpSdk {
    public static final float FILTER_RATIO = 0.5f;
    public final static long FUSE_WAIT_MS = 1000L;
    /**
     * Delay before gpsTimeoutTask runs. Each accepted fix removes the pending task and posts it
     * again, so the task runs only after 1.5 s with no accepted fix.
     */
    public final static long GPS_DELAY_MS = 1500L;
    /**
     * Delay for fuseTimeoutTask, which is re-armed on every accepted fix. It runs only after eight
     * seconds without one.
     */
    public final static long SCHEDULE_TIMEOUT_MS = 8000L;
    /**
     * Delay for vdrTimeoutTask. It is re-armed only by fixes that are not high-precision
     * Bluetooth, so Bluetooth fixes never push it back.
     */
    public final static long VDR_DELAY_MS = 1200L;
    // 蓝牙GPS相对时间
    public long btRelativeTimeMs = 300;

    // 最近一次输出的融合定位点
    public FLPLocation lastFlpLocation;

    // 表明蓝牙GPS定位点是否可用
    public boolean gpsAccepting = true;
    public Context context;
    // 开发者选择的Listener，正常情况下，该Listener会不断接收SDK的产出Location
    public FlpLocationListener locationListener;
    @Deprecated
    public NlpLocationPoller.NlpLocationListener vdrStatusListener = new NetLocationListener(this);
    /**
     * Set to true only at the end of a successful startEngine and cleared in stopEngine. It gates
     * net, elevated-road and link handling. The destroy runnable also reads it on the worker
     * thread.
     */
    public volatile boolean running = false;
    public long intervalMs = 1000L;

    // 蓝牙GPS
    public ArrayList<Location> btLocations = new ArrayList();
    /**
     * Single worker thread on which all posted inputs and timeout tasks run.
     */
    public HandlerThread handlerThread;
    /**
     * Stays null when the constructor received a null context, and becomes null again after
     * destroy. Every public method that posts checks it first, so in both states those methods do
     * nothing.
     */
    public volatile Handler handler;

    /**
     * Takes the values 0, 1 or 2. Value 2 turns on tunnel filtering in isFilteredByTunnel and is
     * held by updateTunnelFlag while the native side reports a continuous tunnel.
     */
    public volatile int tunnelFlag = 0;
    /**
     * Holds the flag value from before the latest update, so handleBtLocation can see the change
     * from 2 to 0 that marks a tunnel exit.
     */
    public volatile int lastTunnelFlag = 0;

    // vdr
    public volatile boolean vdrStrategy = false;

    // 日志
    public boolean loggedTunnelParams = false;
    /**
     * Like loggedTunnelParams, stopEngine never resets it, so the filter parameters are logged
     * once per engine instance.
     */
    public boolean loggedSatelliteParams = false;

    /**
     * Latest VDR fix. It is attached to every fused output and is null when vdrStrategy is off or
     * after a stop.
     */
    public DidiVDRLocation vdrLocation;
    public boolean uploadBtStats = false;
    public boolean btAbsoluteEnabled = false;
    public boolean tunnelEntryEnabled = true;
    public boolean tunnelExitEnabled = true;
    public boolean btRelativeEnabled = false;

    public boolean tunnelUpdateEnabled = false;

    /**
     * True only when the config supplies NLP request intervals. The first accepted GPS fix then
     * starts the network poller.
     */
    public volatile boolean nlAvailable = false;

    public String recordTag = "";

    /**
     * Cleared when the engine leaves a tunnel while tunnelExitEnabled is false. It is set back to
     * true when a phone GPS fix passes BtGpsFilter, and also on stop.
     */
    public boolean btLocationsAccepted = true;

    /**
     * Matched against the config in loadTunnelConfig to choose recordTag.
     */
    public String deviceTag = DeviceInfo.getDeviceModel(this.context) + " " + Build.FINGERPRINT + "";
    /**
     * Empty when the external files directory is unavailable. In that case startEngine returns
     * before setting running.
     */
    public String modelBaseDir = "";

    /**
     * Sent with each fused output. It is non-zero only while elevated-road detection is enabled in
     * the config.
     */
    public volatile int elevatedRoadFlag = 0;

    /**
     * Recent fused outputs, passed to BtGpsFilter. The list is trimmed before each add, so it
     * never holds more than 11 entries: at size 11 one entry is removed and one added.
     */
    public ArrayList<FLPLocation> flpHistory = new ArrayList();

    /**
     * Volatile because getVdrLinkInfo reads it on the caller's thread while the worker thread
     * writes it.
     */
    public volatile VDRLinkInfo linkInfo;

    /**
     * Null before start and after stop. dispatchLocation and emitFusedLocation call it without a
     * check, relying on running being true.
     */
    public VdrLocationManager motionEngine;
    public GpsStatusWrapper satelliteTracker = new GpsStatusWrapper();
    public NmeaTracker nmeaTracker = null;

    /**
     * Set by log() and applied only at the next startEngine.
     */
    public String sessionTag;

    // 线程
    public FlpReadyListener flpSyncTask = new BadGpsHandler(this);
    public Runnable gpsTimeoutTask = new LostGpsTask(this);
    public Runnable vdrTimeoutTask = new BtLocationOutputTask(this);
    public Runnable fuseTimeoutTask = new StopTask(this);
    /**
     * Network-location poller singleton. It is fetched in startEngine and set to null in
     * stopEngine.
     */
    public NlpLocationPoller vdrManager;

    /**
     * A null context leaves handler null, so start, the inputs and destroy all become no-ops.
     * loadFilterParams rewrites the static FlpConfigKeys intervals before startEngine reads
     * NORMAL_INTERVAL_DEFAULT_MS, and loadTunnelConfig sets vdrStrategy before startEngine checks
     * it.
     */
    public FusionEngine(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        handlerThread = new HandlerThread("FLP_INTERNAL_THREAD");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        loadFilterParams();
        loadTunnelConfig();
        btAbsoluteEnabled = GpsFilterConfig.getInstance().isUseBluetoothAbsoluteLoc();
        tunnelEntryEnabled = GpsFilterConfig.getInstance().isUseLocInTunnel();
        tunnelExitEnabled = GpsFilterConfig.getInstance().isUseLocExitingTunnel();
        uploadBtStats = GpsFilterConfig.getInstance().isUploadBluetoothLocForStatistics();
        btRelativeTimeMs = GpsFilterConfig.getInstance().getBtLocRelativeTime();
        tunnelUpdateEnabled = GpsFilterConfig.getInstance().isUpdateTunnel();
        nmeaTracker = new NmeaTracker(this.context);
        modelBaseDir = resolveModelDir();
        FlpLogger.debug("[FLP] --> V2 Init and Create Thread");
    }

    // 供内部任务类调用的访问方法
    public static void pushNetLocation(FusionEngine engine, NetLocation location) {
        engine.pushNetLocation(location);
    }

    public static void triggerBtRelativeOutput(FusionEngine engine) {
        engine.triggerBtRelativeOutput();
    }

    public static void stopEngine(FusionEngine engine) {
        engine.stopEngine();
    }

    public static NlpLocationPoller getVdrManager(FusionEngine engine) {
        return engine.vdrManager;
    }

    public static Handler getHandler(FusionEngine engine) {
        return engine.handler;
    }

    public static Runnable getGpsTimeoutTask(FusionEngine engine) {
        return engine.gpsTimeoutTask;
    }

    public static void refreshVdrAndFuse(FusionEngine engine) {
        engine.refreshVdrAndFuse();
    }

    /**
     * Returns the live two-slot buffer itself.
     */
    public static ArrayList getBtLocations(FusionEngine engine) {
        return engine.btLocations;
    }

    public static long getBtRelativeTimeMs(FusionEngine engine) {
        return engine.btRelativeTimeMs;
    }

    public static void startEngine(FusionEngine engine) {
        engine.startEngine();
    }

    public static void applyElevatedRoad(FusionEngine engine, int flag) {
        engine.applyElevatedRoad(flag);
    }

    public static void applyVdrLink(FusionEngine engine, VDRLinkInfo linkInfo) {
        engine.applyVdrLink(linkInfo);
    }

    public static void handleBtLocation(FusionEngine engine, Location location) {
        engine.handleBtLocation(location);
    }

    public static void updateTunnelFlag(FusionEngine engine, int flag) {
        engine.updateTunnelFlag(flag);
    }

    /**
     * Returns the value it assigned, so a task can use the call inline.
     */
    public static boolean setGpsAccepting(FusionEngine engine, boolean accepting) {
        engine.gpsAccepting = accepting;
        return accepting;
    }

    public static void pushTunnelPoints(FusionEngine engine, GeoPoint[] points) {
        engine.pushTunnelPoints(points);
    }

    public static void pushInertialConfig(FusionEngine engine, boolean z, Map map) {
        engine.pushInertialConfig(z, map);
    }

    public static void trackGpsStatus(FusionEngine engine, GpsStatus status, long timestamp) {
        engine.trackGpsStatus(status, timestamp);
    }

    public static void trackNmea(FusionEngine engine, long timestamp, String rawData) {
        engine.trackNmea(timestamp, rawData);
    }

    public static void handleGpsLocation(FusionEngine engine, Location location) {
        engine.handleGpsLocation(location);
    }

    public static boolean setBtRelativeEnabled(FusionEngine engine, boolean enabled) {
        engine.btRelativeEnabled = enabled;
        return enabled;
    }

    /**
     * Runs only while the engine is running. The shade identifier is always marked. The flag is
     * stored and forwarded only when a motion engine exists and elevated-road detection is
     * enabled; otherwise it is reset to 0, so fused outputs report 0.
     */
    private void applyElevatedRoad(int flag) {
        if (running) {
            GnssShadeIdentifier.getInstance().markShadeTime(flag);

            if (motionEngine != null) {
                if (GpsFilterConfig.getInstance().isElevatedRoadDetection()) {
                    FlpLogger.log("[FLP] --> apollo : vdrsdk_elevated_road_detaction - true");
                    this.elevatedRoadFlag = flag;
                    motionEngine.setTrackingState(flag);
                } else {
                    elevatedRoadFlag = 0;
                }
            }
        }
    }

    /**
     * 设置当前running的值，开始接受GPS的更新，开始设置各种监听器。
     */
    private void startEngine() {
        logApolloFlags();
        // A repeated start only logs the flags, because all setup is skipped while running is
        // already true.
        if (!running) {
            FlpLogger.log("[FLP] --> FLP V2 start");

            BadGpsFusion fusion = BadGpsFusion.getInstance();
            fusion.setFusionListener(flpSyncTask);
            fusion.setHandler(handler);

            motionEngine = VdrLocationManager.getInstance();
            motionEngine.init(context, handler);
            motionEngine.setRecordTag(recordTag);

            FlpLogHandler logHandler = FlpLogger.logger;
            if (logHandler != null) {
                motionEngine.registerListener(logHandler);
            }

            vdrManager = NlpLocationPoller.getInstance();
            vdrManager.setPostInterval(FlpConfigKeys.NORMAL_INTERVAL_DEFAULT_MS);
            vdrManager.setHandler(handler);
            vdrManager.setListener(vdrStatusListener);

            // Returning here leaves running false, so inputs are handled as in the stopped state.
            // A later start repeats the whole setup.
            if (modelBaseDir.equals("")) {
                FlpLogger.log("[FLP] --> Start error : Model Base Dir Path Get Error!!");
                return;
            }

            // Failures while loading the native models are only logged. The engine still goes on
            // to set running.
            try {
                boolean res1 = JniUtils.initModel(modelBaseDir + "gps_quality_flp4.model");
                boolean res2 = JniUtils.initObsModel(modelBaseDir + "obs_flp4.model");
                FlpLogger.debug("quality model" + modelBaseDir + " , " + res1 + " , " + res2);
            } catch (Throwable e) {
                FlpLogger.log("quality model" + modelBaseDir + " , " + e.toString());
            }

            // 启动VDR定位
            if (vdrStrategy) {
                motionEngine.startVdr();
            }

            // Set before startFlp and the sensor trace, so a failing native start still leaves the
            // engine marked as running.
            running = true;

            try {
                JniUtils.startFlp();
            } catch (Throwable e) {
                FlpLogger.log("[FLP] --> JniUtils.startFlp:" + e.getMessage());
            }

            // 启动传感器
            motionEngine.startSensorTrace();

            // A tag is applied only if log() was called before this start.
            if (!TextUtils.isEmpty(sessionTag)) {
                motionEngine.recordSensorTag(sessionTag);
            }
        }
    }

    /**
     * 停止各子模块(VDR引擎、传感器监听等)并重置状态
     */
    private void stopEngine() {
        // Calling stop on an engine that is not running does nothing.
        if (running) {
            NmeaTracker tracker = this.nmeaTracker;
            if (tracker != null) {
                tracker.clear();
            }
            this.motionEngine.stopVdr();
            vdrManager.stop();
            GnssShadeIdentifier.getInstance().reset();
            motionEngine.stopSensorTrace();
            BadGpsFusion.getInstance().clearBuffer();
            GpsQualityEstimator.getInstance().reset();

            gpsAccepting = true;
            btRelativeEnabled = false;
            btLocationsAccepted = true;

            flpHistory.clear();
            lastFlpLocation = null;
            vdrLocation = null;

            if (handler != null) {
                // Drops every message still queued on the worker thread, including pending timeout
                // tasks and any inputs posted after the stop.
                handler.removeCallbacksAndMessages(null);
            }

            // After this, the paths that check motionEngine skip their work until the next start.
            motionEngine = null;
            vdrManager = null;

            try {
                JniUtils.freeModel();
            } catch (Throwable e) {
                FlpLogger.log("[FLP] --> model free exception : " + e.toString());
            }

            tunnelFlag = 0;
            elevatedRoadFlag = 0;

            try {
                JniUtils.stopFlp();
            } catch (Throwable e) {
                FlpLogger.log("[FLP] --> JniUtils.stopFlp:" + e.getMessage());
            }

            // A fresh tracker means isSameStatus compares the next status against an empty state
            // and not against the previous session.
            satelliteTracker = new GpsStatusWrapper();
            running = false;
            FlpLogger.log("[FLP] --> Stop status : run" + running);
        }
    }


    /**
     * A null fix counts as a jump and is dropped. If the native check throws, the fix is treated
     * as valid and passes through.
     */
    private boolean isJumpPoint(Location gpsLocation) {
        if (gpsLocation == null) {
            return true;
        }
        boolean isJump;
        try {
            isJump = JniUtils.isJump4Gps(gpsLocation, getElapsedNanos(gpsLocation));
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.isJump4Gps:" + e.getMessage());
            isJump = false;
        }
        return isJump;
    }

    /**
     * 根据GPS的搜星数进行再次过滤
     */
    private boolean filterNoSatellites(Location l) {
        if (l == null) {
            return false;
        }

        long[] params = GpsFilterConfig.getTunnelGpsFilter();
        if (!loggedSatelliteParams) {
            FlpLogger.log("[FLP] --> filter no satellites params:" + params[0] + "," + params[1] + "," + params[2]);
            loggedSatelliteParams = true;
        }

        if (params[0] == 0) {
            return false;
        }

        try {
            int satelliteNum = satelliteTracker.getFixSatelliteNum();
            float snrSum = satelliteTracker.getUsedSnrSum();
            if (satelliteNum == -1 && snrSum < 0) {
                return false;
            }

            if (satelliteNum < params[1]) {
                FlpLogger.log("[FLP] --> filter no satellites gps use satellite num"
                        + "," + Long.toString(l.getTime())
                        + "," + Double.toString(l.getLongitude())
                        + "," + Double.toString(l.getLatitude())
                        + "," + Integer.toString(l.getExtras().getInt("didi_fix_satellite_num")));
                return true;
            } else if (satelliteNum > 0 && snrSum >= 0) {
                float snrAvg = snrSum / satelliteNum;
                if (snrAvg < params[2]) {
                    FlpLogger.log("[FLP] --> filter no satellites gps use snr avg"
                            + "," + Long.toString(l.getTime())
                            + "," + Double.toString(l.getLongitude())
                            + "," + Double.toString(l.getLatitude())
                            + "," + snrAvg);
                    return true;
                }
            }
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> filterTunnelGpsWithoutSatellites:" + e.getMessage());
        }
        return false;
    }

    /**
     * From API 17 the fix's own elapsed-realtime nanos are used. Below that, Bluetooth fixes use
     * the millisecond value stored in their extras and other fixes use the current elapsed time,
     * scaled by one million: 5,000 ms becomes 5,000,000,000 ns.
     */
    private long getElapsedNanos(Location location) {
        long nanos;
        if (Build.VERSION.SDK_INT >= 17) {
            nanos = location.getElapsedRealtimeNanos();
        } else {
            long elapsedRealtime;
            if (!GpsSourceUtils.isHighPrecisionGps(location)) {
                elapsedRealtime = SystemClock.elapsedRealtime();
            } else {
                elapsedRealtime = location.getExtras().getLong("didi_bt_loc_elapsed_realtime");
            }
            nanos = elapsedRealtime * 1000000L;
        }
        return nanos;
    }

    /**
     * Bluetooth fixes are dropped inside a tunnel unless tunnelEntryEnabled is set. On a 2-to-0
     * tunnel exit with exit use disabled, all Bluetooth fixes are blocked until a phone GPS fix
     * passes BtGpsFilter. Only source bytes 0 and 1 are buffered, and a missing key reads as 0.
     * The buffer keeps only the two newest fixes. Relative output takes precedence over absolute
     * output, and neither happens once a phone fix has cleared gpsAccepting.
     */
    private void handleBtLocation(Location location) {
        if (tunnelFlag != 0 && !tunnelEntryEnabled) {
            return;
        }
        if (!tunnelExitEnabled && lastTunnelFlag == 2 && tunnelFlag == 0) {
            btLocationsAccepted = false;
            return;
        }
        if (!btLocationsAccepted) {
            return;
        }
        Bundle extras = location.getExtras();
        if (extras == null) {
            FlpLogger.debug("[FLP] bt location extras is null");
            return;
        }

        extras.putInt("didi_gps_source", 11);
        byte bsource = extras.getByte("didi_bt_loc_source");
        if (bsource == 0 || bsource == 1) {
            if (btLocations.size() == 2) {
                btLocations.remove(0);
            }
            btLocations.add(location);
            if (gpsAccepting) {
                if (btRelativeEnabled) {
                    triggerBtRelativeOutput();
                } else if (btAbsoluteEnabled) {
                    FlpLogger.debug("[FLP] : use bluetooth absolute location : " + location.toString());
                    dispatchLocation(location);
                }
            }
        }
    }

    private void dispatchLocation(Location gpsLocation) {
        boolean z = false;
        if (gpsLocation == null) {
            return;
        }

        // 1) 是否是蓝牙定位(高精度)
        boolean isBtLocation = GpsSourceUtils.isHighPrecisionGps(gpsLocation);
        // Any phone GPS fix switches the Bluetooth output path off until setGpsAccepting or
        // stopEngine turns it back on.
        if (!isBtLocation) {
            gpsAccepting = false;
            btRelativeEnabled = false;
        }

        // When the engine is stopped, the raw fix is converted and sent straight to the listener.
        // A Bluetooth fix is sent only if absolute Bluetooth use is enabled. No fusion takes
        // place.
        if (!running && locationListener != null) {
            if (!isBtLocation) {
                locationListener.onLocationChanged(FLPLocation.transOriginGPS2FLP(gpsLocation));
            } else if (btAbsoluteEnabled) {
                locationListener.onLocationChanged(FLPLocation.transBTGPS2FLP(gpsLocation));
            }
            return;
        }

        // 严重错误(未运行或者监听器就没有注册)
        if (!running || locationListener == null) {
            HashMap hashMap = new HashMap();
            hashMap.put("running", String.valueOf(running));
            hashMap.put("loc_null", String.valueOf(gpsLocation == null));
            hashMap.put("listener", String.valueOf(locationListener == null ? true : z));
            Omega.trackEvent("flp_update_gps_error", hashMap);
            return;
        }

        // 校验: 是否还是jump点，是不是接到隧道中(长时间)
        // 以下情况的GPS点是不正确的:1)JUMP点；2）隧道中的GPS点
        if (isJumpPoint(gpsLocation)) {
            return;
        }
        if (isFilteredByTunnel(gpsLocation)) {
            return;
        }

        // 1) 超时没有GPS的情况
        if (handler != null) {
            handler.removeCallbacks(gpsTimeoutTask);
            handler.postDelayed(gpsTimeoutTask, GPS_DELAY_MS);
        }

        // 2) 超时没有VDR的情况
        if (handler != null && !isBtLocation) {
            handler.removeCallbacks(vdrTimeoutTask);
            handler.postDelayed(vdrTimeoutTask, VDR_DELAY_MS);
        }

        // 更新VDR点
        motionEngine.feedLocation(gpsLocation);
        DidiVDRLocation l = null;
        if (vdrStrategy) {
            l = motionEngine.getVdrLocation();
            if (l != null) {
                try {
                    JniUtils.updateVDRLocation(l);
                } catch (Throwable e) {
                    FlpLogger.log("[FLP] --> JniUtils.updateVDRLocation:" + e.getMessage());
                }
            }
            vdrLocation = l;
        }

        // 更新GPS点
        pushGpsToEngine(gpsLocation);
        vdrManager.setLocation(gpsLocation);

        if (handler != null) {
            handler.removeCallbacks(fuseTimeoutTask);
            handler.postDelayed(fuseTimeoutTask, SCHEDULE_TIMEOUT_MS);
        }
        // The network poller starts lazily on the first accepted fix, and only when the config
        // provided intervals.
        if (nlAvailable && !vdrManager.isRunning()) {
            vdrManager.start();
            FlpLogger.debug("[FLP] --> get GPS and start NL " + gpsLocation.getTime() + " , " + gpsLocation.getLongitude() + " , " + gpsLocation.getLatitude());
        }

        // The bad-GPS fusion receives the same fix together with the VDR estimate, which is null
        // when vdrStrategy is off.
        BadGpsFusion.getInstance().onLocation(gpsLocation, l, System.currentTimeMillis());
        try {
            // The fused result is pulled right after the native engine has been updated. If the
            // pull throws, the error is logged and nothing is emitted for this fix.
            emitFusedLocation(JniUtils.getFuseLocation());
        } catch (Throwable e2) {
            FlpLogger.log("[FLP] --> JniUtils.getFuseLocation:" + e2.getMessage());
        }
    }

    /**
     * 输出系统当前的各种配置项
     */
    private void logApolloFlags() {
        // The first flag is always logged as true, since it is a literal.
        FlpLogger.log("[FLP] --> apollo : flpsdk_use_new_v2p - " + true);
        FlpLogger.log("[FLP] --> apollo : flpsdk_vdr_strategy - " + vdrStrategy);
        FlpLogger.log("[FLP] --> apollo : flpsdk_upload_bluetooth_location_4_statistics - " + uploadBtStats);
        FlpLogger.log("[FLP] --> apollo : flpsdk_use_bluetooth_absolute_loc - " + btAbsoluteEnabled);
        FlpLogger.log("[FLP] --> apollo : locsdk_start_bluetooth_transfer#flp_use_loc_in_tunnel - " + tunnelEntryEnabled);
        FlpLogger.log("[FLP] --> apollo : locsdk_start_bluetooth_transfer#flp_use_loc_exiting_tunnel - " + tunnelExitEnabled);
        FlpLogger.log("[FLP] --> apollo : flpsdk_use_bt_loc_relative_time#time_ms - " + btRelativeTimeMs);
        FlpLogger.log("[FLP] --> apollo : flpsdk_update_tunnel#enable - " + tunnelUpdateEnabled);
    }

    /**
     * Returns true to drop the fix. Filtering applies only when tunnelFlag is 2 and the native
     * side does not report a continuous tunnel. With bad-GPS params {1,30,50}, a distance of 80
     * exceeds 50, so an event is recorded; an accuracy of 40 exceeds 30, so the fix is dropped.
     * With an accuracy of 20, the fix instead reaches the 0-200 m band, where a non-Bluetooth fix
     * is passed to the satellite filter.
     */
    private boolean isFilteredByTunnel(Location l) {
        boolean isInContinuousTunnel = true;
        Pos2TunnelDistResult distResult;
        if (tunnelFlag == 2) {
            if (!isInContinuousTunnel()) {
                isInContinuousTunnel = false;
            }
            if (!isInContinuousTunnel) {
                NmeaTracker tracker = nmeaTracker;
                if (tracker != null) {
                    NmeaTracker.NmeaMessage message = tracker.getLatestMessage();
                    if (message != null) {
                        FlpLogger.debug(message.toString());
                    }
                }

                // If the distance computation throws, this default of -1 remains. That value fails
                // both distance tests, so the fix is kept.
                distResult = new Pos2TunnelDistResult(-1.0d, false);
                try {
                    distResult = JniUtils.mapPos2TunnelDist(l);
                } catch (Throwable e) {
                    FlpLogger.debug("exception when compute dist:\n" + Log.getStackTraceString(e));
                    e.printStackTrace();
                }

                if (distResult == null) {
                    return false;
                }
                if (!distResult.isOutTunnel()) {
                    long[] params = GpsFilterConfig.getBadGpsFilter();

                    if (!loggedTunnelParams) {
                        FlpLogger.log("FLP:v2 filter gps params:" + params[0] + "," + params[1] + ","
                                + params[2]);
                        loggedTunnelParams = true;
                    }

                    if (!(params[0] != 1 || distResult.getDist() <= ((double) params[2]))) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("acc", Float.valueOf(l.getAccuracy()));
                        hashMap.put("lon", Double.valueOf(l.getLongitude()));
                        hashMap.put("lat", Double.valueOf(l.getLatitude()));
                        hashMap.put("dist", distResult.getDist());
                        hashMap.put("out_tunnel", Integer.valueOf(distResult.isOutTunnel() ? 1 : 0));
                        Omega.trackEvent("long_mm_dist_gps_in_tunnel", hashMap);
                        if (((double) l.getAccuracy()) > ((double) params[1])) {
                            FlpLogger.debug(String.format("filter gps:%.6f,%.6f,%.6f,%.6f", new Object[]{
                                    Double.valueOf(l.getLongitude()),
                                    Double.valueOf(l.getLatitude()),
                                    Float.valueOf(l.getAccuracy()),
                                    Double.valueOf(distResult.getDist())
                            }));
                            return true;
                        }
                    }

                    if (distResult.getDist() < 200 && distResult.getDist() >= 0) {
                        if (!GpsSourceUtils.isHighPrecisionGps(l)) {
                            return filterNoSatellites(l);
                        }
                    }
                    return false;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * When tunnelUpdateEnabled is set, a reported 0 may be raised to 2 if the native estimate says
     * the device is in a tunnel, and source becomes 1 to mark the estimate. While the current flag
     * is 2 and the tunnel is continuous, any new flag is forced to 2. lastTunnelFlag is saved
     * before the overwrite, and the final flag goes to VDR and to the native engine.
     */
    private void updateTunnelFlag(int flag) {
        int source = 0;
        if (flag == 0 && tunnelUpdateEnabled) {
            // 根据FLP估计判断是否处于隧道中
            boolean inTunnel = false;
            try {
                inTunnel = JniUtils.inTunnelByFlpEstimate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (inTunnel) {
                source = 1;
                flag = 2;
                try {
                    Omega.trackEvent("tech_locsdk_flp_update_tunnel_flag", new HashMap());
                    FlpLogger.log("[FLP] --> estimate in tunnel , modify tunnel flag  to 2");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (tunnelFlag == 2 && isInContinuousTunnel()) {
            if (flag != 2) {
                FlpLogger.log("[FLP] --> in continuous tunnel , modify tunnel flag: " + flag + " to 2");
            }
            flag = 2;
        }
        lastTunnelFlag = tunnelFlag;
        tunnelFlag = flag;
        VdrLocationManager manager = this.motionEngine;
        if (manager != null) {
            manager.setTunnelStatus(flag);
        }
        if (tunnelFlag == 1 || tunnelFlag == 2) {
            FlpLogger.debug("[FLP] --> set tunnel flag " + running + " , " + flag + " , " + tunnelFlag);
        }
        try {
            JniUtils.updateTunnelStatusAndSource(flag, source);
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.updateTunnelStatus:" + e.getMessage());
        }
    }

    /**
     * If the native query throws, the result is false, which allows tunnel filtering and flag
     * changes.
     */
    private boolean isInContinuousTunnel() {
        boolean isInContinuousTunnel;
        try {
            isInContinuousTunnel = JniUtils.inContinuousTunnel();
        } catch (Throwable e) {
            isInContinuousTunnel = false;
        }
        return isInContinuousTunnel;
    }

    @Deprecated
    private void loadFilterParams() {
        long[] nlp = GpsFilterConfig.getInstance().getNlpRequestIntervals();
        if (nlp != null) {
            nlAvailable = true;
            FlpConfigKeys.NORMAL_INTERVAL_DEFAULT_MS = nlp[0];
            FlpConfigKeys.FUSION_INTERVAL_DEFAULT_MS = nlp[1];
            FlpConfigKeys.NORMAL_INTERVAL_SHORT_MS = nlp[2];
            FlpConfigKeys.FUSION_INTERVAL_SHORT_MS = nlp[3];
        } else {
            nlAvailable = false;
        }
    }

    /**
     * Results are rejected when latitude or longitude is zero or below, either from the native
     * engine or after conversion. The newest Bluetooth fix is attached only when statistics upload
     * is on and the fix is at most 20 s old: at 100,000 ms now, a fix from 75,000 ms is 25,000 ms
     * old and is left out. The listener is notified before VDR receives the fused fix. History and
     * lastFlpLocation are updated only for emitted fixes.
     */
    private void emitFusedLocation(InternalLocation result) {
        if (result == null) {
            return;
        }
        double lat = result.getLatitude();
        if (lat <= 0) {
            return;
        }
        double lon = result.getLongitude();
        if (lon <= 0) {
            return;
        }
        Location bt_location = null;
        if (uploadBtStats && btLocations.size() > 0) {
            bt_location = btLocations.get(btLocations.size() - 1);
            long bt_gps_time = getElapsedNanos(bt_location) / 1000000L;
            long current_time = SystemClock.elapsedRealtime();
            if (current_time - bt_gps_time > 20000L) {
                bt_location = null;
            }
        }
        // 在这里封装混合定位数据(需要传入子模块检测的可信状态)
        FLPLocation fused = FLPLocation.transInternalLocation2FLP(result, elevatedRoadFlag, tunnelFlag,
                bt_location, nmeaTracker.getHdop(), vdrLocation, satelliteTracker.getFixSatelliteNum());
        if (locationListener == null) {
            return;
        }
        if (fused == null) {
            return;
        }
        if (fused.getLatitude() <= 0 || fused.getLongitude() <= 0) {
            return;
        }
        // A fused fix with no elapsed time gets the current time, so computeLineDirection and the
        // next gap calculation have a value to use.
        if (fused.getElapsedRealtime() <= 0) {
            fused.setElapsedRealtime(SystemClock.elapsedRealtime());
        }
        if (lastFlpLocation != null) {
            computeLineDirection(lastFlpLocation, fused);
        }
        locationListener.onLocationChanged(fused);
        motionEngine.feedFlpLocation(fused);
        if (flpHistory.size() > 10) {
            flpHistory.remove(0);
        }
        flpHistory.add(fused);
        lastFlpLocation = fused;
    }

    // 自身功能
    //--------------------------------------------------for Internal------------------------------------------------------

    /**
     * 加载VDR策略与机型对应的记录标记
     */
    private void loadTunnelConfig() {
        // Runs from the constructor, so vdrStrategy and recordTag are fixed before any start.
        vdrStrategy = GpsFilterConfig.getInstance().isVdrStrategy();
        recordTag = GpsFilterConfig.getInstance().matchPhoneModel(deviceTag);
    }

    @Deprecated
    private void pushQuality(InternalLocation gpsLocation) {
        int quality = GpsQualityEstimator.getInstance().estimateGps(gpsLocation);
        try {
            JniUtils.updateQuality(gpsLocation.getTimestamp(), quality);
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.updateQuality:" + e.getMessage());
        }
    }

    /**
     * Uses the parent of the app's external files directory plus "FLPSDK/" (for example /x/files
     * gives /x/FLPSDK/), and copies the quality_models assets there on every construction. Returns
     * an empty string when external storage is unavailable.
     */
    private String resolveModelDir() {
        String modelDir = "";
        File dir = this.context.getExternalFilesDir(null);
        if (dir != null) {
            modelDir = (dir.getParent() + File.separator) + "FLPSDK/";
            FileUtils2.copyAssets(this.context, "quality_models", modelDir);
        }
        return modelDir;
    }

    private void pushTunnelPoints(GeoPoint[] points) {
        try {
            JniUtils.setTunnelGeoPoints(points);
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.setTunnelGeoPoints:" + e.getMessage());
        }
    }


    /**
     * Native failures are printed and then ignored.
     */
    private void pushInertialConfig(boolean z, Map<String, String> map) {
        try {
            JniUtils.setInertialConfig(z, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The fix is sent with its elapsed time from getElapsedNanos, the same clock the jump check
     * uses.
     */
    private void pushGpsToEngine(Location gpsLocation) {
        if (gpsLocation == null) {
            return;
        }

        try {
            JniUtils.updateGps(gpsLocation, getElapsedNanos(gpsLocation));
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.updateGps:" + e.getMessage());
        }
    }

    @Deprecated
    private void pushNetLocation(NetLocation netLocation) {
        if (running) {
            GpsQualityEstimator.getInstance().addNetLocation(netLocation);
            BadGpsFusion.getInstance().updateNetLocations(netLocation);
            try {
                JniUtils.updateNetLocation(netLocation);
            } catch (Throwable e) {
                FlpLogger.log("[FLP] --> JniUtils.updateNetLocation:" + e.getMessage());
            }
        }
    }

    /**
     * The shade identifier and VDR receive the link only while the engine is running. The native
     * map-match update and the stored linkInfo happen in every state. A log event is written only
     * when a fused fix already exists.
     */
    private void applyVdrLink(VDRLinkInfo linkInfo) {
        if (running) {
            GnssShadeIdentifier.getInstance().setLinkInfo(linkInfo);
        }

        if (running && motionEngine != null) {
            motionEngine.feedLinkInfo(linkInfo);
        }

        if (tunnelFlag == 1 || tunnelFlag == 2) {
            FlpLogger.debug("[FLP] --> set MM info " + running + " , " + linkInfo.mPlanLinkID);
        }

        try {
            JniUtils.updateMM(linkInfo);
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> JniUtils.getFuseLocation:" + e.getMessage());
        }

        if (running && lastFlpLocation != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("timestamp_loc", String.valueOf(lastFlpLocation.getTimestamp()));
            hashMap.put("linkId", String.valueOf(linkInfo.mPlanLinkID));
            hashMap.put("projLng", String.valueOf(linkInfo.mPlanProjLon));
            hashMap.put("projLat", String.valueOf(linkInfo.mPLanProjLat));
            LogManager.getInstance().logEventNow(2, hashMap);
        }
        this.linkInfo = linkInfo;
    }

    /**
     * Needs both buffer slots filled; slot 1 is the newest Bluetooth fix. The native side decides
     * whether the pair is usable and builds a fix relative to lastFlpLocation. That fix gets fresh
     * extras with the newest fix's timestamps and source 12, and then goes through the normal
     * dispatch path.
     */
    private void triggerBtRelativeOutput() {
        if (btLocations.size() < 2) {
            FlpLogger.debug("[FLP] outputBluetoothRelativeLoc: bluetooth location size < 2");
            return;
        }
        Location location = (Location) btLocations.get(1);
        long location_time = location.getExtras().getLong("didi_bt_loc_elapsed_realtime");
        try {
            if (JniUtils.useBtLoc(btLocations)) {
                Location newTimeBtLoc = JniUtils.getRelativeBtLocation(btLocations, lastFlpLocation);
                if (newTimeBtLoc == null || newTimeBtLoc.getLatitude() <= 0 || newTimeBtLoc.getLongitude() <= 0) {
                    FlpLogger.debug("[FLP] outputBluetoothRelativeLoc: bluetooth relative location error");
                    return;
                }
                FlpLogger.debug("[FLP] outputBluetoothRelativeLoc: bluetooth relative location :" + newTimeBtLoc.toString());
                newTimeBtLoc.setExtras(new Bundle());
                if (Build.VERSION.SDK_INT >= 17) {
                    newTimeBtLoc.setElapsedRealtimeNanos(location.getElapsedRealtimeNanos());
                }
                newTimeBtLoc.getExtras().putByte("didi_bt_loc_source", (byte) 0);
                newTimeBtLoc.getExtras().putLong("didi_bt_loc_elapsed_realtime", location_time);
                newTimeBtLoc.getExtras().putInt("didi_gps_source", 12);
                dispatchLocation(newTimeBtLoc);
            }
        } catch (Throwable e) {
            FlpLogger.log("[FLP] --> outputBluetoothRelativeLoc:" + e.getMessage());
        }
    }

    /**
     * A direction is set only when both fixes have coordinate type 1 and the second is at most
     * 3,000 ms after the first. A gap of 1,000 ms gets a direction; a gap of 4,000 ms does not.
     */
    private void computeLineDirection(FLPLocation oldFlp, FLPLocation curFlp) {

        long timeGap = curFlp.getElapsedRealtime() - oldFlp.getElapsedRealtime();
        if (timeGap > 3000) {
            return;
        }

        double preLng = oldFlp.getLongitude();
        double preLat = oldFlp.getLatitude();
        if (oldFlp.getCoordinateType() != 1) {
            return;
        }

        double curLng = curFlp.getLongitude();
        double curLat = curFlp.getLatitude();
        if (curFlp.getCoordinateType() != 1) {
            return;
        }
        curFlp.setLineDirection(GeoMath.computeDirection(preLng, preLat, curLng, curLat));
    }

    /**
     * NMEA always records the fix, even when the fix is then filtered. A fix that passes
     * BtGpsFilter resets the filter index, re-enables Bluetooth buffering and gets satellite
     * count, signal level and HDOP in its extras. The satellite filter reads these extras when it
     * logs a drop.
     */
    private void handleGpsLocation(Location gpsLocation) {
        if (nmeaTracker != null) {
            nmeaTracker.setLastLocation(gpsLocation);
        }
        // HDOP is passed as -1 when there is no NMEA tracker.
        if (!BtGpsFilter.getInstance().shouldFilter(flpHistory, lastFlpLocation, gpsLocation, nmeaTracker == null ? -1d : nmeaTracker.getHdop())) {
            BtGpsFilter.getInstance().resetFilterIndex();
            if (!btLocationsAccepted) {
                btLocationsAccepted = true;
            }

            if (gpsLocation.getExtras() == null) {
                gpsLocation.setExtras(new Bundle());
            }

            gpsLocation.getExtras().putInt("didi_fix_satellite_num", satelliteTracker.getFixSatelliteNum());
            gpsLocation.getExtras().putFloat("didi_signal_level", satelliteTracker.getGpsSignalLevel());
            gpsLocation.getExtras().putFloat("didi_nmea_gga_hdop", nmeaTracker.getHdop());

            dispatchLocation(gpsLocation);
        }
    }

    /**
     * nmeaTracker is used without a null check. VDR receives the sentence only after start.
     */
    private void trackNmea(long timestamp, String rawData) {
        nmeaTracker.onNmeaSentence(rawData, timestamp);
        if (motionEngine != null) {
            motionEngine.feedEvent(timestamp, rawData);
        }
    }

    /**
     * The shade identifier sees every status. A status equal to the stored one is not passed to
     * the tracker or to VDR.
     */
    private void trackGpsStatus(GpsStatus status, long timestamp) {
        if (status == null) {
            return;
        }

        GnssShadeIdentifier.getInstance().onGpsStatus(status, timestamp);

        if (satelliteTracker.isSameStatus(status)) {
            return;
        }

        satelliteTracker.setGpsStatus(status);
        if (motionEngine != null && status != null) {
            motionEngine.feedGpsStatus(status);
        }
    }

    /**
     * Produces a fused output without a new GPS fix. When vdrStrategy is on, the VDR estimate is
     * refreshed first, and a null estimate also clears vdrLocation.
     */
    private void refreshVdrAndFuse() {
        if (vdrStrategy) {
            DidiVDRLocation noGpsVDRLocation = motionEngine.getVdrLocation();
            if (noGpsVDRLocation != null) {
                try {
                    JniUtils.updateVDRLocation(noGpsVDRLocation);
                } catch (Throwable e) {
                    FlpLogger.log("[FLP] --> JniUtils.updateVDRLocation:" + e.getMessage());
                }
            }
            vdrLocation = noGpsVDRLocation;
        }

        try {
            emitFusedLocation(JniUtils.getFuseLocation());
        } catch (Throwable e2) {
            FlpLogger.log("[FLP] --> JniUtils.getFuseLocation:" + e2.getMessage());
        }

    }

    // FlpSdk
    @Override
    public void start() {
        // Posted rather than run inline, so the start runs on the worker thread after inputs that
        // were already queued.
        if (handler != null) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            startEngine();
                        }
                    }
            );
        }
    }

    @Override
    public void stop() {
        if (handler != null) {
            // Posted like every other input, so it runs after anything queued before it.
            handler.post(new ProcessTask(this));
        }
    }

    @Override
    public void destroy() {
        // Only a stopped engine is torn down. The check is posted so it runs after a stop posted
        // just before. Clearing the handler turns every later post into a no-op.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!running && handlerThread != null) {
                        handlerThread.quit();
                        handlerThread = null;
                        handler = null;
                    }
                }
            });
        }
    }

    @Override
    public void addLocationListener(FlpLocationListener listener) {
        // Keeps a single listener and replaces any earlier one. This is written on the caller's
        // thread, not posted.
        locationListener = listener;
    }

    @Override
    public void onLocation(Location location) {
        // The fix is handed to the worker thread through a LocationTask. Once handler is null,
        // fixes are discarded.
        if (handler != null) {
            handler.post(new LocationTask(this, location));
        }
    }

    @Override
    public void onGpsStatus(GpsStatus status, long timestamp) {
        if (handler != null) {
            handler.post(new GpsStatusTask(this, status, timestamp));
        }
    }

    @Override
    public void onTrace(long timestamp, String nmeaData) {
        if (handler != null) {
            handler.post(new TimedEventTask(this, timestamp, nmeaData));
        }
    }

    @Override
    public void setNlpClient(NlpRequester.NlpClient nlpClient) {
        // Goes directly to the poller singleton, so it can be set before start.
        NlpLocationPoller.getInstance().setRequester(nlpClient);
    }

    @Override
    public void setLogger(FlpLogHandler logger) {
        // Static, so it is shared by every engine. startEngine registers it with VDR only if it
        // was set before that start.
        FlpLogger.logger = logger;
    }

    @Override
    public void onVdrLinkInfo(VDRLinkInfo vdrLinkInfo) {
        if (handler != null) {
            handler.post(
                    new LinkInfoTask(this, vdrLinkInfo)
            );
        }
    }

    @Override
    public void setMode(int mode) {
        if (handler != null) {
            handler.post(new ModeUpdateTask(this, mode));
        }
    }

    @Override
    public void onGeoPoints(GeoPoint[] points) {
        if (handler != null) {
            handler.post(
                    new GeoPointsTask(this, points)
            );
        }
    }

    @Override
    public void setConfig(boolean i, Map<String, String> map) {
        if (handler != null) {
            handler.post(new MapEventTask(this, i, map));
        }
    }

    @Override
    public void setState(int i) {
        if (handler != null) {
            handler.post(new IntArgTask(this, i));
        }
    }

    @Override
    public void log(String recordTag) {
        // startEngine is the only reader of this tag, so a new tag takes effect at the next start.
        sessionTag = recordTag;
    }

    /**
     * 获取当前的VDR的LINK信息
     */
    @Override
    public VDRLinkInfo getVdrLinkInfo() {
        // Null until the first link arrives. Stop does not clear it.
        return linkInfo;
    }

    @Override
    public void onBtLocation(Location location) {
        // Bluetooth fixes are queued in order with the phone fixes, so the gpsAccepting and tunnel
        // checks see the state left by earlier inputs.
        if (handler != null) {
            handler.post(new BtLocationTask(this, location));
        }
    }
}
