/*
 * Runs a time-limited sensor trace. initialize decides whether to run from battery level,
 * gyroscope presence and the stored result of the previous trace, then starts a dedicated handler
 * thread. Once started, the sensor and location listeners and the CollectTask loop all share the
 * latest-value fields below, and samples pile up in sensorDataList until they are serialized in
 * batches to FingerprintStore. A trace ends when postLocation delivers a location or when the
 * trace interval elapses. Its start time and outcome are saved in shared preferences to throttle
 * the next trace.
 */
package app.fingerprint.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.SensorDataInfo;
import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.SensorDesInfo;
import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.SensorGpsInfo;
import com.didichuxing.omega.sdk.Omega;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SensorCollector {
    @SuppressLint("StaticFieldLeak")
    public static volatile SensorCollector instance;
    public static final String prefName = "trace_sdk_pref";

    /**
     * Drives CollectTask's ten-tick cycle; stop resets it to 1 so each trace begins a fresh cycle.
     */
    public int tickCount = 1;
    public HandlerThread collectThread;
    public Context context;
    /**
     * Non-null only while a trace is set up or running. initialize, postLocation and CollectTask
     * treat null as not running.
     */
    public volatile Handler handler;

    /**
     * True only on the tick that attaches the stored GPS fix to its sample.
     */
    public volatile boolean paused = false;
    /**
     * Set by an accepted location and cleared when CollectTask consumes it on a boundary.
     */
    public volatile boolean moving = false;
    public volatile boolean gpsEnabled = false;
    /**
     * Set once any sample includes GPS data; decides whether the trace ends as a success.
     */
    public volatile boolean hasGpsFix = false;
    /**
     * Guards doStart against registering twice and recordLocation against calls that arrive after
     * stop.
     */
    public volatile boolean started = false;

    public long startTime;
    public long traceInterval;
    public String uid;
    public String orderId;

    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor gyroscopeSensor;
    public Sensor magneticSensor;
    public Sensor pressureSensor;
    public Sensor lightSensor;
    public Sensor temperatureSensor;
    public Sensor distanceSensor;
    public Sensor gravitySensor;
    public Sensor rotationSensor;

    public LocationManager locationManager;

    /**
     * Sample type code set by CollectTask on each tick and by recordGpsSample, and copied into
     * every sample.
     */
    public int infoType;
    public long batchTimestamp;
    public float[] accelerometerValues;
    public float[] gyroscopeValues;
    public int gyroDt;
    public long lastSensorTime;
    public float[] magneticValues;
    public float pressure;
    public float light;
    public int temperature;
    public int distance;
    public float[] gravityValues;
    public float[] rotationValues;
    public float longitude;
    public float latitude;
    public float altitude;
    public float accuracy;
    public float speed;
    public int satelliteCount;
    public int satellitesInFix;
    /**
     * Samples waiting to be serialized; created in registerSensors and cleared after each
     * successful save.
     */
    public List<SensorDataInfo.SensorData> sensorDataList;
    public int batchLimit;
    /**
     * Skip reasons computed in initialize; a skipped trace reports each one that holds as its own
     * key.
     */
    public boolean lowBattery;
    public boolean noGyroscope;
    public boolean tracedToday;
    public boolean tracedRecently;

    public final int sampleBatchSize;
    public final int gpsBatchSize;
    public final int queueCapacity;
    public final long defaultTraceInterval;
    /**
     * Twelve hours; after a failed trace, a new one is blocked until this much time has passed
     * since its start.
     */
    public long dailyTraceWindow;
    public long lastFixTime;
    public static final float lowSpeedLimit = 10.0f;
    public static final float accuracyLimit = 25.0f;
    public static final long fixTimeout = 3000L;
    public boolean forceGps;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_GPS = 1;
    public static final int STATUS_SKIPPED = 2;
    /**
     * Minimum battery level needed to trace, taken from the remote toggle or the default of 50.
     */
    public int batteryThreshold;
    public static final int DEFAULT_BATTERY_LEVEL = 50;

    /**
     * The task and listeners are created once per instance and reused across traces, so stop
     * unregisters the same objects that were registered.
     */
    public Runnable collectTask = new CollectTask(this);
    public LocationListener locationListener = new LocationCallback(this);
    public GpsStatus.Listener gpsStatusListener = new GpsStatusCallback(this);
    public SensorEventListener sensorListener = new SensorCallback(this);

    /**
     * Double-checked creation on the volatile field; only the first caller's context is used.
     */
    public static SensorCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector(context);
                }
            }
        }
        return instance;
    }

    /**
     * Defaults are set before the context is touched, so a null context still yields an instance,
     * but one with no context or system services.
     */
    public SensorCollector(Context context) {
        this.sampleBatchSize = 100;
        this.gpsBatchSize = 10;
        this.queueCapacity = 100;
        this.defaultTraceInterval = 480000L;
        this.dailyTraceWindow = 43200000L;
        this.lastFixTime = 0L;
        this.startTime = 0L;
        this.traceInterval = defaultTraceInterval;
        this.uid = "";
        this.orderId = "";
        this.batchLimit = sampleBatchSize;
        this.lowBattery = false;
        this.noGyroscope = false;
        this.tracedToday = false;
        this.tracedRecently = false;
        this.forceGps = false;
        this.batteryThreshold = DEFAULT_BATTERY_LEVEL;
        if (context == null) {
            return;
        }
        // The application context is stored so the long-lived singleton holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.gpsEnabled = isGpsProviderAllowed();
        this.batteryThreshold = readBatteryThreshold();
        this.forceGps = UpgradeCallback.getInstance().isEnabled();
    }

    /**
     * Returns the experiment's integer battery parameter when the toggle is allowed, otherwise 50.
     */
    private int readBatteryThreshold() {
        ApolloToggle collectToggle = Apollo.getToggle("collectsdk_variate_control_toggle");
        return collectToggle.isAllowed() ? ((Integer) collectToggle.getExperiment().getParam("battery", (Object) Integer.valueOf(DEFAULT_BATTERY_LEVEL))).intValue() : DEFAULT_BATTERY_LEVEL;
    }

    /**
     * Outcome of the previous trace as written by saveTraceState; false when nothing was saved.
     */
    private boolean wasLastTraceSuccessful() {
        return context.getSharedPreferences(prefName, 0).getBoolean("last_trace_success", false);
    }

    /**
     * Start time of the previous trace; 0 when nothing was saved.
     */
    private long getLastTraceTimestamp() {
        return context.getSharedPreferences(prefName, 0).getLong("last_trace_ts", 0L);
    }

    /**
     * Rejects fixes that lack accuracy, have accuracy of 25 m or worse, or lack speed. Fixes at up
     * to 10 m/s pass. Faster ones pass only if at least 3000 ms have passed since the last
     * accepted fix, so a 15 m/s fix arriving 2 s after the previous one is dropped.
     */
    private boolean isLocationAcceptable(Location location) {
        if (!location.hasAccuracy() || location.getAccuracy() >= accuracyLimit) {
            return false;
        }
        if (!location.hasSpeed()) {
            return false;
        }
        if (location.getSpeed() <= lowSpeedLimit) {
            return true;
        }
        return System.currentTimeMillis() - lastFixTime >= fixTimeout;
    }

    /**
     * Sends one tracking event whose key depends on the status. A skip carries one key per skip
     * reason, and the battery level is included only when low battery was one of them.
     */
    private void reportStatus(int status, int batteryLevel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdk_ver", "2.3.7.59");
        switch (status) {
            case STATUS_SUCCESS:
                params.put("success", String.valueOf(status));
                break;
            case STATUS_NO_GPS:
                params.put("ng", String.valueOf(status));
                break;
            case STATUS_SKIPPED:
                if (lowBattery) {
                    params.put("b", String.valueOf(batteryLevel));
                }
                if (noGyroscope) {
                    params.put("g", "0");
                }
                if (tracedToday) {
                    params.put("t", "0");
                }
                if (tracedRecently) {
                    params.put("f", "0");
                }
                break;
            default:
                break;
        }
        Omega.trackEvent("trace_sensor_status", params);
    }

    /**
     * Reports the outcome, then stores the trace start time (not its end) and the success flag;
     * apply writes them asynchronously.
     */
    private void saveTraceState(long startTime, boolean success) {
        reportStatus(success ? STATUS_SUCCESS : STATUS_NO_GPS, 0);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, 0).edit();
        editor.putLong("last_trace_ts", startTime);
        editor.putBoolean("last_trace_success", success);
        editor.apply();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * CollectTask reads this on every tick, so changing it during a trace moves that trace's
     * deadline.
     */
    public void setTraceInterval(long intervalMs) {
        this.traceInterval = intervalMs;
    }

    /**
     * Checks the skip conditions only while no trace is set up. A skipped call leaves handler
     * null, so the next call checks again and reports again.
     */
    public void initialize() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    // A null receiver returns the last sticky battery broadcast without
                    // registering anything.
                    Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    int batteryLevel = batteryIntent.getIntExtra("level", 0);
                    // The raw level is compared with the threshold: level 30 under the default of
                    // 50 sets lowBattery.
                    lowBattery = batteryLevel < batteryThreshold;
                    noGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null;

                    startTime = System.currentTimeMillis();
                    boolean successfulBefore = wasLastTraceSuccessful();
                    long lastTraceTime = getLastTraceTimestamp();
                    // After a success, another trace is blocked for the rest of that local
                    // calendar day. After a failure, it is blocked for 12 hours from the last
                    // start, so a failure at 08:00 blocks until 20:00. With no stored record the
                    // time is 0, so the gap is huge and tracedRecently stays false.
                    if (successfulBefore) {
                        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        tracedToday = dayFormat.format(lastTraceTime).equals(dayFormat.format(startTime));
                    } else {
                        tracedRecently = (startTime - lastTraceTime) < dailyTraceWindow;
                    }

                    if (lowBattery || noGyroscope || tracedToday || tracedRecently) {
                        reportStatus(STATUS_SKIPPED, batteryLevel);
                        return;
                    }

                    // handler is assigned only after the thread is running and while the lock is
                    // held, so a racing initialize either waits or sees a usable handler.
                    collectThread = new HandlerThread("COLLECT_SENSOR");
                    collectThread.start();
                    handler = new Handler(collectThread.getLooper());
                    handler.post(new StartTask(this));
                }
            }
        }
    }

    /**
     * hasGpsFix is reset so the new trace's outcome depends only on its own samples.
     */
    private void doStart() {
        if (started) {
            return;
        }
        started = true;
        hasGpsFix = false;
        uploadSensorDescriptions();
        registerSensors();
    }

    /**
     * Buffers are allocated before the first tick is posted because CollectTask reads them from
     * its first run on. Any failure here is swallowed, and whatever was already registered stays
     * registered.
     */
    private void registerSensors() {
        try {
            accelerometerValues = new float[3];
            gyroscopeValues = new float[3];
            magneticValues = new float[3];
            gravityValues = new float[3];
            rotationValues = new float[3];
            sensorDataList = new ArrayList<>();
            // Seeded in microseconds, the same unit SensorCallback uses for gyroDt.
            lastSensorTime = System.currentTimeMillis() * 1000L;

            handler.post(collectTask);

            try {
                // Passive updates at a 1000 ms interval with no distance filter, delivered to
                // LocationCallback.
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 0.0f, locationListener);
                // stop checks the same condition, so the status listener is removed only when it
                // was added.
                if (!DeviceUtils.shouldSkipGpsStatus(context) || forceGps) {
                    locationManager.addGpsStatusListener(gpsStatusListener);
                }
            } catch (Exception ignored) {
            }

            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_TEMPERATURE);
            distanceSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

            if (accelerometerSensor != null) {
                // Each sensor is registered only if present, and an absent sensor's values stay
                // zero in every sample. Callbacks arrive on the collect handler.
                sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (gyroscopeSensor != null) {
                // The gyroscope uses an explicit sampling period of 80000 microseconds, about 12.5
                // events per second.
                sensorManager.registerListener(sensorListener, gyroscopeSensor, 80000, handler);
            }
            if (magneticSensor != null) {
                sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (pressureSensor != null) {
                sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (lightSensor != null) {
                sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (temperatureSensor != null) {
                sensorManager.registerListener(sensorListener, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (distanceSensor != null) {
                sensorManager.registerListener(sensorListener, distanceSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (gravitySensor != null) {
                sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            if (rotationSensor != null) {
                sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds one record describing every sensor on the device, tagged with uid, order id and the
     * current time, and saves its serialized bytes. A failed save is ignored.
     */
    private void uploadSensorDescriptions() {
        SensorDesInfo.Builder descriptionBuilder = new SensorDesInfo.Builder();
        descriptionBuilder.uid(uid);
        descriptionBuilder.order_id(orderId);
        descriptionBuilder.timestamp(System.currentTimeMillis());

        List<SensorDesInfo.SensorDes> descriptions = new ArrayList<>();
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            SensorDesInfo.SensorDes.Builder desc = new SensorDesInfo.SensorDes.Builder();
            desc.setName(sensor.getName())
                    .setVendor(sensor.getVendor())
                    .setVersion(sensor.getVersion())
                    .setType(sensor.getType())
                    .setMax_range(sensor.getMaximumRange())
                    .setResolution(sensor.getResolution())
                    .setPower(sensor.getPower())
                    .setMin_delay((float) sensor.getMinDelay());
            descriptions.add(desc.build());
        }
        descriptionBuilder.sensor_des_list(descriptions);
        try {
            byte[] data = descriptionBuilder.build().toByteArray();
            FingerprintStore.getInstance(context).saveSensorDes(data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the secure location-provider setting; a null value counts as not allowed.
     */
    private boolean isGpsProviderAllowed() {
        String providers = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
        if (providers != null) {
            return providers.contains("gps");
        }
        return false;
    }

    /**
     * Serializes all pending samples into one record stamped with the latest tick time. The list
     * is cleared only after the save returns, so a failed save leaves the samples pending.
     */
    private void uploadSensorData() {
        SensorDataInfo.Builder sensorDataBuilder = new SensorDataInfo.Builder();
        sensorDataBuilder.uid(uid);
        sensorDataBuilder.timestamp(batchTimestamp);
        sensorDataBuilder.sensor_data_list(sensorDataList);
        try {
            byte[] data = sensorDataBuilder.build().toByteArray();
            FingerprintStore.getInstance(context).saveSensorData(data);
            sensorDataList.clear();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Appends a sample that carries only gyroscope data and the given coordinates, with the other
     * GPS fields zeroed. The infoType set here lasts only until the next tick sets it again. The
     * sample also marks the trace as having a fix.
     */
    private void recordGpsSample(float longitude, float latitude) {
        infoType = 32;
        SensorDataInfo.Gyroscope.Builder gyroscopeBuilder = new SensorDataInfo.Gyroscope.Builder();
        gyroscopeBuilder.x_axis(gyroscopeValues[0]);
        gyroscopeBuilder.y_axis(gyroscopeValues[1]);
        gyroscopeBuilder.z_axis(gyroscopeValues[2]);

        SensorGpsInfo.Builder gpsBuilder = new SensorGpsInfo.Builder();
        gpsBuilder.setLon(longitude);
        gpsBuilder.setLat(latitude);
        gpsBuilder.setAltitude(0.0f);
        gpsBuilder.setAccuracy(0.0f);
        gpsBuilder.setSpeed(0.0f);
        gpsBuilder.setSate_num(0);
        gpsBuilder.setUse_in_fixs(0);

        SensorDataInfo.SensorData.Builder sensorDataBuilder = new SensorDataInfo.SensorData.Builder();
        sensorDataBuilder.setInfo_type(infoType);
        sensorDataBuilder.setGyroscope(gyroscopeBuilder.build());
        sensorDataBuilder.setGyro_dt(gyroDt);
        sensorDataBuilder.setGps(gpsBuilder.build());
        hasGpsFix = true;

        sensorDataList.add(sensorDataBuilder.build());
    }

    /**
     * Snapshots every latest-value field into one sample. GPS fields and satellite counts are
     * added only on the tick where paused is true, and that tick also marks the trace as having a
     * fix.
     */
    private void addSensorSample() {
        SensorDataInfo.Gyroscope.Builder gyroscopeBuilder = new SensorDataInfo.Gyroscope.Builder();
        gyroscopeBuilder.x_axis(gyroscopeValues[0]);
        gyroscopeBuilder.y_axis(gyroscopeValues[1]);
        gyroscopeBuilder.z_axis(gyroscopeValues[2]);

        SensorDataInfo.SensorData.Builder sensorDataBuilder = new SensorDataInfo.SensorData.Builder();
        sensorDataBuilder.setInfo_type(infoType);
        sensorDataBuilder.setGyroscope(gyroscopeBuilder.build());
        sensorDataBuilder.setGyro_dt(gyroDt);

        SensorDataInfo.Accelerometer.Builder accelerometerBuilder = new SensorDataInfo.Accelerometer.Builder();
        accelerometerBuilder.x_axis(accelerometerValues[0]);
        accelerometerBuilder.y_axis(accelerometerValues[1]);
        accelerometerBuilder.z_axis(accelerometerValues[2]);

        SensorDataInfo.Magnetic.Builder magneticBuilder = new SensorDataInfo.Magnetic.Builder();
        magneticBuilder.x_axis(magneticValues[0]);
        magneticBuilder.y_axis(magneticValues[1]);
        magneticBuilder.z_axis(magneticValues[2]);

        SensorDataInfo.Gravity.Builder gravityBuilder = new SensorDataInfo.Gravity.Builder();
        gravityBuilder.x_axis(gravityValues[0]);
        gravityBuilder.y_axis(gravityValues[1]);
        gravityBuilder.z_axis(gravityValues[2]);

        SensorDataInfo.RotationVector.Builder rotationBuilder = new SensorDataInfo.RotationVector.Builder();
        rotationBuilder.x_axis(rotationValues[0]);
        rotationBuilder.y_axis(rotationValues[1]);
        rotationBuilder.z_axis(rotationValues[2]);

        sensorDataBuilder.setAcceleration(accelerometerBuilder.build());
        sensorDataBuilder.setMagnetic(magneticBuilder.build());
        sensorDataBuilder.setPressure(pressure);
        sensorDataBuilder.setLight(light);
        sensorDataBuilder.setTemperature(temperature);
        sensorDataBuilder.setDistance(distance);
        sensorDataBuilder.setGravity(gravityBuilder.build());
        sensorDataBuilder.setRotation_vector(rotationBuilder.build());

        if (paused) {
            SensorGpsInfo.Builder gpsBuilder = new SensorGpsInfo.Builder();
            gpsBuilder.setLon(longitude);
            gpsBuilder.setLat(latitude);
            gpsBuilder.setAltitude(altitude);
            gpsBuilder.setAccuracy(accuracy);
            gpsBuilder.setSpeed(speed);
            gpsBuilder.setSate_num(satelliteCount);
            gpsBuilder.setUse_in_fixs(satellitesInFix);
            sensorDataBuilder.setGps(gpsBuilder.build());
            hasGpsFix = true;
        }
        sensorDataList.add(sensorDataBuilder.build());
    }

    /**
     * The location is queued only while a handler exists; otherwise it is dropped.
     */
    public void postLocation(double longitude, double latitude) {
        if (handler != null) {
            handler.post(new LocationPostTask(this, longitude, latitude));
        }
    }

    /**
     * The started check drops calls still queued after a stop. Otherwise the location ends the
     * trace at once as a success, after pending samples are flushed with it.
     */
    private void recordLocation(double longitude, double latitude) {
        if (!started) {
            return;
        }
        recordGpsSample((float) longitude, (float) latitude);
        uploadSensorData();
        saveTraceState(startTime, true);
        stop();
    }

    /**
     * Undoes registerSensors and the tick loop together. Clearing started and handler lets
     * initialize begin a new trace later. Errors while removing location listeners are printed,
     * not rethrown.
     */
    private void stop() {
        sensorManager.unregisterListener(sensorListener);
        try {
            locationManager.removeUpdates(locationListener);
            if (!DeviceUtils.shouldSkipGpsStatus(context) || forceGps) {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        tickCount = 1;
        if (handler != null) {
            // Drops a tick that is already queued so it cannot run after the thread is told to
            // quit.
            handler.removeCallbacks(collectTask);
        }
        collectThread.quit();
        collectThread = null;
        started = false;
        handler = null;
    }

    // Removes stored records from the last 20 minutes
    private void deleteRecordsBefore(long timestamp) {
        FingerprintStore.getInstance(context).deleteRange(timestamp - 1200000L, timestamp);
    }

    /**
     * Static bridges that let the callback and task classes reach private members. The setters
     * below return the value they store.
     */
    public static boolean acceptLocation(SensorCollector collector, Location location) {
        return collector.isLocationAcceptable(location);
    }

    public static void start(SensorCollector collector) {
        collector.doStart();
    }

    public static List getSensorDataList(SensorCollector collector) {
        return collector.sensorDataList;
    }

    public static int getBatchLimit(SensorCollector collector) {
        return collector.batchLimit;
    }

    public static void flushSensorData(SensorCollector collector) {
        collector.uploadSensorData();
    }

    public static Handler getHandler(SensorCollector collector) {
        return collector.handler;
    }

    public static long getStartTime(SensorCollector collector) {
        return collector.startTime;
    }

    public static long getTraceInterval(SensorCollector collector) {
        return collector.traceInterval;
    }

    public static Runnable getCollectTask(SensorCollector collector) {
        return collector.collectTask;
    }

    public static boolean isHasGpsFix(SensorCollector collector) {
        return collector.hasGpsFix;
    }

    public static void stopFromTask(SensorCollector collector) {
        collector.stop();
    }

    public static LocationManager getLocationManager(SensorCollector collector) {
        return collector.locationManager;
    }

    public static int getTickCount(SensorCollector collector) {
        return collector.tickCount;
    }

    /**
     * Post-increment: returns the count as it was before adding one.
     */
    public static int incrementTickCount(SensorCollector collector) {
        return collector.tickCount++;
    }

    public static float[] getAccelerometerValues(SensorCollector collector) {
        return collector.accelerometerValues;
    }

    public static float[] getGyroscopeValues(SensorCollector collector) {
        return collector.gyroscopeValues;
    }

    public static long getLastSensorTime(SensorCollector collector) {
        return collector.lastSensorTime;
    }

    public static long setBatchTimestamp(SensorCollector collector, long timestamp) {
        collector.batchTimestamp = timestamp;
        return timestamp;
    }

    public static float[] getMagneticValues(SensorCollector collector) {
        return collector.magneticValues;
    }

    public static boolean setGpsEnabled(SensorCollector collector, boolean enabled) {
        collector.gpsEnabled = enabled;
        return enabled;
    }

    public static boolean isGpsEnabled(SensorCollector collector) {
        return collector.gpsEnabled;
    }

    public static float[] getGravityValues(SensorCollector collector) {
        return collector.gravityValues;
    }

    public static float[] getRotationValues(SensorCollector collector) {
        return collector.rotationValues;
    }

    public static boolean isGpsAllowedStatic(SensorCollector collector) {
        return collector.isGpsProviderAllowed();
    }

    public static boolean isMoving(SensorCollector collector) {
        return collector.moving;
    }

    public static boolean setMoving(SensorCollector collector, boolean moving) {
        collector.moving = moving;
        return moving;
    }

    public static boolean setPaused(SensorCollector collector, boolean paused) {
        collector.paused = paused;
        return paused;
    }

    public static int setInfoType(SensorCollector collector, int infoType) {
        collector.infoType = infoType;
        return infoType;
    }

    public static void addSample(SensorCollector collector) {
        collector.addSensorSample();
    }

    public static void recordLocationStatic(SensorCollector collector, double longitude, double latitude) {
        collector.recordLocation(longitude, latitude);
    }

    public static void saveTraceStateStatic(SensorCollector collector, long timestamp, boolean success) {
        collector.saveTraceState(timestamp, success);
    }

    public static void deleteRecordsBeforeStatic(SensorCollector collector, long timestamp) {
        collector.deleteRecordsBefore(timestamp);
    }

    public static long setLastFixTime(SensorCollector collector, long timestamp) {
        collector.lastFixTime = timestamp;
        return timestamp;
    }

    public static float setLongitude(SensorCollector collector, float value) {
        collector.longitude = value;
        return value;
    }

    public static float setAccuracy(SensorCollector collector, float accuracy) {
        collector.accuracy = accuracy;
        return accuracy;
    }

    public static float setSpeed(SensorCollector collector, float speed) {
        collector.speed = speed;
        return speed;
    }

    public static float setPressure(SensorCollector collector, float pressure) {
        collector.pressure = pressure;
        return pressure;
    }

    public static float setLight(SensorCollector collector, float light) {
        collector.light = light;
        return light;
    }

    public static int setSatelliteCount(SensorCollector collector, int count) {
        collector.satelliteCount = count;
        return count;
    }

    public static int setSatellitesInFix(SensorCollector collector, int count) {
        collector.satellitesInFix = count;
        return count;
    }

    public static float setLatitude(SensorCollector collector, float latitude) {
        collector.latitude = latitude;
        return latitude;
    }

    public static float setAltitude(SensorCollector collector, float altitude) {
        collector.altitude = altitude;
        return altitude;
    }

    public static int setGyroDt(SensorCollector collector, int gyroDt) {
        collector.gyroDt = gyroDt;
        return gyroDt;
    }

    public static long setLastSensorTimeStatic(SensorCollector collector, long time) {
        collector.lastSensorTime = time;
        return time;
    }

    public static int setTemperature(SensorCollector collector, int temperature) {
        collector.temperature = temperature;
        return temperature;
    }

    public static int setDistance(SensorCollector collector, int distance) {
        collector.distance = distance;
        return distance;
    }

    public static int setTickCount(SensorCollector collector, int tickCount) {
        collector.tickCount = tickCount;
        return tickCount;
    }
}
