/*
 * Collects location fixes, satellite status, NMEA sentences and motion-sensor readings, and feeds
 * them into a SequenceTracker engine while collection is active. start wires up VdrSensorManager,
 * whose readings arrive through SensorDataForwarder, registers NmeaListener and starts the engine;
 * stop undoes these steps. parseNmea caches the latest sentence of each type, and onLocation
 * attaches those sentences to every fix. Each fix also carries the satellite counts that
 * onGpsStatus writes into the same reused gpsData object. The feed methods do nothing while
 * vdrEngine is null, so calls made before start or after stop are dropped.
 */
package app.vdr.sensor;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import app.trace.vdr.SequenceTracker;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.entity.GPSData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GpsCollector {

	public volatile boolean started = false;
	public Context context;
	public SequenceTracker vdrEngine;
	public VdrSensorManager vdrSensorManager;
	/**
	 * Zero, the default, makes start return without doing anything; the engine receives this value
	 * times 1000 as milliseconds.
	 */
	public long intervalSeconds = 0;
	public volatile Handler handler = null;
	/**
	 * A single object is reused for every fix, so satellite fields from the latest onGpsStatus
	 * call ride along with the next onLocation.
	 */
	public GPSData gpsData = new GPSData();
	public NmeaInfo ggaInfo;
	public NmeaInfo gsaInfo;
	public NmeaInfo rmcInfo;
	public NmeaInfo vtgInfo;
	/**
	 * The elapsedRealtime of the last setMode call; onGpsStatus compares against it to open a
	 * 90-second window of full satellite detail.
	 */
	public long lastCommandTime = 0;
	public Object nmeaListener;
	public LocationManager locationManager;

	/**
	 * Kept as one instance so the exact object added in start can be removed again in stop.
	 */
	public VdrSensorManager.SensorDataListener sensorDataListener = new SensorDataForwarder(this);

    private static class InstanceHolder {
        public static final GpsCollector INSTANCE = new GpsCollector();
    }

	public GpsCollector() {

	}

	public static GpsCollector getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Static bridge that lets NmeaListener reach the private parser.
	 */
	public static void handleNmea(GpsCollector collector, String nmea, long timestamp) {
		collector.parseNmea(nmea, timestamp);
	}

	public static void forwardSensorData(GpsCollector collector, float[] values, int type) {
		collector.feedSensorData(values, type);
	}

	public void init(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setIntervalSeconds(long intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}

	/**
	 * Needs a nonzero interval and a prior init, because context and handler are passed on to the
	 * sensor manager and the engine.
	 */
	public void start() {
		if (intervalSeconds == 0) {
			return;
		}
		if (started == true) {
			return;
		}
		try {
			vdrSensorManager = VdrSensorManager.getInstance();
			vdrSensorManager.init(context, handler);
			vdrSensorManager.addListener(sensorDataListener);
			vdrEngine = SequenceTracker.getInstance(context);
			vdrEngine.setIntervalMs(intervalSeconds * 1000);

			registerNmeaListener();

			vdrEngine.start();
			// Set only after every step returns; a throwable at any step leaves started false.
			started = true;
		} catch (Throwable t) {
			started = false;
		}
	}

	/**
	 * NMEA callbacks need API 24 and arrive on handler; on older devices, or if registration
	 * throws, no sentences are cached and fixes go out with an empty list.
	 */
	private void registerNmeaListener() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				nmeaListener = new NmeaListener(this);
				locationManager.addNmeaListener((OnNmeaMessageListener) nmeaListener, handler);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds a fresh list each call in the fixed order GGA, GSA, RMC, VTG and skips types not yet
	 * received; for example, if only GGA and RMC have arrived, the list has two entries.
	 */
	private List<NmeaInfo> getNmeaInfoList() {
		List<NmeaInfo> list = new ArrayList<NmeaInfo>();
		if (ggaInfo != null) {
			list.add(ggaInfo);
		}
		if (gsaInfo != null) {
			list.add(gsaInfo);
		}
		if (rmcInfo != null) {
			list.add(rmcInfo);
		}
		if (vtgInfo != null) {
			list.add(vtgInfo);
		}
		return list;
	}

	private void unregisterNmeaListener() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (locationManager != null && nmeaListener != null) {
					locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
					locationManager = null;
				}
			}
		} catch (Exception e) {
		}
	}

	private void clearNmeaInfo() {
		ggaInfo = null;
		gsaInfo = null;
		rmcInfo = null;
		vtgInfo = null;
	}

	public void stop() {
		if (started == false) {
			return;
		}
		try {
			unregisterNmeaListener();
			// Cached sentences are dropped so that a later start cannot attach sentences from the
			// previous session.
			clearNmeaInfo();
			// The engine is stopped and released only if it reports running.
			if (vdrEngine != null && vdrEngine.isRunning()) {
				vdrEngine.stop();
				vdrEngine = null;
			}
			if (vdrSensorManager != null) {
				vdrSensorManager.removeListener(sensorDataListener);
				vdrSensorManager = null;
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// Cleared even when a step above threw.
		started = false;
	}

	public void onNmea(long timestamp, String nmea) {
	}

	/**
	 * The order id is restamped on every fix before gpsData and the current sentence list go to
	 * the engine.
	 */
	public void onLocation(Location location) {

		fillGpsData(location);

		if (vdrEngine != null && gpsData != null) {
			gpsData.mOrderId = vdrEngine.getOrderId();
			vdrEngine.feedGps(gpsData, getNmeaInfoList());
		}
	}


	/**
	 * Any throwable is swallowed, which leaves the fields set so far from this fix mixed with
	 * values from the previous one.
	 */
	private void fillGpsData(Location location) {
		try {
			gpsData.mLon = location.getLongitude();
			gpsData.mLat = location.getLatitude();
			gpsData.mAltitude = location.getAltitude();
			gpsData.mAccuracy = location.getAccuracy();
			gpsData.mTimestamps = location.getTime();
			if (location.hasBearing()) {
				gpsData.mBearing = location.getBearing();
                // A bearing of 360 or more becomes 0, and a missing bearing or speed is sent as
                // -1.
                if (gpsData.mBearing >= 360)
                    gpsData.mBearing = 0;
			} else {
				gpsData.mBearing = -1;
			}
			if (location.hasSpeed()) {
				gpsData.mSpeed = location.getSpeed();
			} else {
				gpsData.mSpeed = -1;
			}
			gpsData.mTimestamps = location.getTime();
			// Without extras, the source value from the previous fix is kept.
			if (location.getExtras() != null) {
				gpsData.mGpsSource = location.getExtras().getInt("didi_gps_source", 0);
			}
		} catch (Throwable th) {
        }
	}

	/**
	 * Each call resets the counters, empties or creates the snr list, and rebuilds the satellite
	 * string from scratch.
	 */
	public void onGpsStatus(GpsStatus status) {
		if (gpsData == null || status == null) {
			return;
		}

		Iterator<GpsSatellite> sIt = status.getSatellites().iterator();
		gpsData.mSatelliteNumber = 0;
		gpsData.mHasAlmanacNumber = 0;
		gpsData.mHasEphemerisNumber = 0;
		gpsData.mUseInFixNumber = 0;
		gpsData.mSatelliteInfos = "";
		if (gpsData.snr != null) {
			gpsData.snr.clear();
		} else {
			gpsData.snr = new ArrayList<Float>();
		}
		StringBuilder sb = new StringBuilder();
		while (sIt.hasNext()) {
			GpsSatellite gpsSatellite = sIt.next();
			if (gpsSatellite.usedInFix()) {
				gpsData.mUseInFixNumber++;
				gpsData.snr.add(gpsSatellite.getSnr());
			}
			if (gpsSatellite.hasAlmanac()) {
				gpsData.mHasAlmanacNumber++;
			}
			if (gpsSatellite.hasEphemeris()) {
				gpsData.mHasEphemerisNumber++;
			}
			gpsData.mSatelliteNumber++;
			// Within 90000 ms after setMode, every satellite is described; outside that window,
			// only satellites used in the fix are.
			boolean infoFlag = (SystemClock.elapsedRealtime() - lastCommandTime) < 90000;
			StringBuilder satelliteInfo = buildSatelliteInfo(gpsSatellite, infoFlag);
			sb.append(satelliteInfo);
		}

		gpsData.mSatelliteInfos = sb.toString();
	}

	/**
	 * Produces entries such as "[1 0 1 210.0 35.0 12 28.5]" (used, almanac, ephemeris, azimuth,
	 * elevation, prn, snr), or an empty builder when the satellite is null or filtered out.
	 */
	private StringBuilder buildSatelliteInfo(GpsSatellite gpsSatellite, boolean infoFlag) {
		StringBuilder sb = new StringBuilder();
		if (gpsSatellite != null && (gpsSatellite.usedInFix() || infoFlag)) {
			sb.append("[");
			if (gpsSatellite.usedInFix()) {
				sb.append("1 ");
			} else {
				sb.append("0 ");
			}
			if (gpsSatellite.hasAlmanac()) {
				sb.append("1 ");
			} else {
				sb.append("0 ");
			}
			if (gpsSatellite.hasEphemeris()) {
				sb.append("1 ");
			} else {
				sb.append("0 ");
			}
			sb.append(gpsSatellite.getAzimuth());
			sb.append(" ");
			sb.append(gpsSatellite.getElevation());
			sb.append(" ");
			sb.append(gpsSatellite.getPrn());
			sb.append(" ");
			sb.append(gpsSatellite.getSnr());
			sb.append("]");
		}
		return sb;
	}

	/**
	 * The command time is recorded only when an engine exists to receive the mode.
	 */
	public void setMode(int mode) {
		if (vdrEngine != null) {
			vdrEngine.setMode(mode);
			lastCommandTime = SystemClock.elapsedRealtime();
		}
	}

	public void feedMessage(String message) {
		if (vdrEngine != null) {
			vdrEngine.addMessage(message);
		}
	}

	public void feedNmea(String nmea) {
		if (vdrEngine != null) {
			vdrEngine.addNmea(nmea);
		}
	}

	public void feedStatus(int status) {
		if (vdrEngine != null) {
			vdrEngine.setStatus(status);
		}
	}

	/**
	 * Keeps only the newest sentence of each of the four types and ignores every other type.
	 */
	private void parseNmea(String nmea, long timestamp) {
		if (nmea == null) {
			return;
		}
		if (nmea.startsWith("$G") == false) {
			return;
		}
		try {
			// The first field "$GPGGA" gives "GGA" from characters 3 to 5, and "$GNRMC" gives
			// "RMC"; a first field shorter than six characters throws, and the catch below ignores
			// it.
			String messageType = nmea.split(",")[0].substring(3, 6);
			if ("GGA".equals(messageType)) {
				ggaInfo = new NmeaInfo.Builder().mMessage(nmea).mTimeStamp(timestamp).build();
			} else if ("GSA".equals(messageType)) {
				gsaInfo = new NmeaInfo.Builder().mMessage(nmea).mTimeStamp(timestamp).build();
			} else if ("RMC".equals(messageType)) {
				rmcInfo = new NmeaInfo.Builder().mMessage(nmea).mTimeStamp(timestamp).build();
			} else if ("VTG".equals(messageType)) {
				vtgInfo = new NmeaInfo.Builder().mMessage(nmea).mTimeStamp(timestamp).build();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Readings are dropped while no engine is running.
	 */
	private void feedSensorData(float values[], int type) {
		if (vdrEngine != null) {
			vdrEngine.addSensorData(values, type);
		}
	}

}
