/*
 * Shared wrapper around the Android SensorManager that keeps accelerometer, magnetic, gyroscope
 * and pressure listeners registered only while at least one SensorDataListener is attached. The
 * first addListener registers the sensors; the removeListener call that leaves the set empty
 * unregisters them and resets the per-type timestamps. Raw events go to SensorEventHandler, which
 * throttles them through the static timestamp accessors and calls dispatchSensorData.
 * notifyListeners then invokes the method matching the type index on each listener. init must run
 * before the first addListener, because start needs the context and registers callbacks on the
 * handler.
 */
package app.vdr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class VdrSensorManager {

	/**
	 * Type tags passed alongside each float array; notifyListeners ignores any other value.
	 */
	public static final int ACCEL_INDEX = 0;
	public static final int GYRO_INDEX = 1;
	public static final int PRESSURE_INDEX = 2;
	public static final int MAGNETIC_INDEX = 3;
	/**
	 * Read once when the class initialises; a value of zero or less turns off throttling.
	 */
	public static final long minFrequencyUs;

	static {
		minFrequencyUs = VdrConfig.getSensorMinFrequency();
	}

	public static VdrSensorManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static long getMinFrequencyUs() {
		return minFrequencyUs;
	}

	public Context context;

	public SensorManager sensorManager;

	/**
	 * 20000 µs requests about 50 Hz for accelerometer, magnetic field and gyroscope, while
	 * pressure uses a fixed 1 s; a new value applies only at the next registration.
	 */
	public int sampleDelayUs = 20000;

	/**
	 * Copy-on-write, so notifyListeners iterates a snapshot, and adding a listener that is already
	 * present leaves the size unchanged.
	 */
	public CopyOnWriteArraySet<SensorDataListener> listeners = new CopyOnWriteArraySet<SensorDataListener>();

	/**
	 * Last forwarded event time per type in microseconds, with 0 meaning no baseline.
	 */
	public long accelTimestamp = 0;
	public long gyroTimestamp = 0;
	public long pressureTimestamp = 0;
	public long magneticTimestamp = 0;

	public volatile Handler handler = null;

	public SensorEventListener sensorListener = new SensorEventHandler(this);

	private static class InstanceHolder {
		public static final VdrSensorManager INSTANCE = new VdrSensorManager();
	}

	public VdrSensorManager() {

	}

	/**
	 * Static accessors through which SensorEventHandler reads and moves each type's baseline.
	 */
	public static long getAccelTimestamp(VdrSensorManager manager) {
		return manager.accelTimestamp;
	}

	public static long getGyroTimestamp(VdrSensorManager manager) {
		return manager.gyroTimestamp;
	}

	public static long getPressureTimestamp(VdrSensorManager manager) {
		return manager.pressureTimestamp;
	}

	public static long getMagneticTimestamp(VdrSensorManager manager) {
		return manager.magneticTimestamp;
	}

	public static long setAccelTimestamp(VdrSensorManager manager, long timestamp) {
		manager.accelTimestamp = timestamp;
		return timestamp;
	}

	public static long setGyroTimestamp(VdrSensorManager manager, long timestamp) {
		manager.gyroTimestamp = timestamp;
		return timestamp;
	}

	public static long setPressureTimestamp(VdrSensorManager manager, long timestamp) {
		manager.pressureTimestamp = timestamp;
		return timestamp;
	}

	public static long setMagneticTimestamp(VdrSensorManager manager, long timestamp) {
		manager.magneticTimestamp = timestamp;
		return timestamp;
	}

	public static void dispatchSensorData(VdrSensorManager manager, float[] values, int type) {
		manager.notifyListeners(values, type);
	}

	public void init(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The first listener triggers start and is added whether or not sensor registration succeeded,
	 * since that result is only logged.
	 */
	public synchronized void addListener(SensorDataListener listener) {
		if (listeners.size() == 0) {
			start();
			listeners.add(listener);
		} else {
			try {
				if (listeners != null) {
					listeners.add(listener);
					Log.i("new_vdr", "listener size " + listeners.size());
				}
			} catch (Throwable e) {
				// Nothing to do
			}
		}
	}

	/**
	 * Calling this with a listener that is not present, while the set is already empty, still
	 * calls stop.
	 */
	public synchronized void removeListener(SensorDataListener listener) {
		this.listeners.remove(listener);
		if (listeners.size() == 0) {
			stop();
		}
	}

	/**
	 * Returns silently when there is no context or no sensor service.
	 */
	private void start() {
		if (this.context == null) {
			return;
		}
		try {
			sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		} catch (Throwable t) {
			return;
		}
		if (sensorManager == null) {
			return;
		}
		boolean enable = registerSensors();
		Log.i("Sensor manager", "start at :" + System.currentTimeMillis() + " is enable : " + enable);
	}

	/**
	 * With no context, it returns before clearing listeners or timestamps.
	 */
	private void stop() {
		if (this.context == null) {
			return;
		}
		if (sensorManager != null) {
			unregisterSensors();
			sensorManager = null;
		}

		listeners.clear();
		accelTimestamp = 0;
		gyroTimestamp = 0;
		pressureTimestamp = 0;
		magneticTimestamp = 0;
		Log.i("Sensor manager", "stop at :" + System.currentTimeMillis());
	}

	private void unregisterSensors() {
		sensorManager.unregisterListener(sensorListener);
	}

	/**
	 * The accelerometer is required first, then at least one of magnetic field or gyroscope
	 * (uncalibrated preferred over calibrated); pressure is optional at 1000000 µs. Any throwable
	 * is logged and reported as false.
	 */
	private boolean registerSensors() {

		try {
			boolean accelerometerRegistered = sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sampleDelayUs, handler);

			if (!accelerometerRegistered) {
				return false;
			}

			boolean magneticRegistered = false;
			if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
				magneticRegistered = sensorManager.registerListener(sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), sampleDelayUs, handler);
			}

			boolean gyroscopeRegistered = false;
			if (hasSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)) {
				gyroscopeRegistered = sensorManager.registerListener(sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED), sampleDelayUs, handler);
			} else if (hasSensor(Sensor.TYPE_GYROSCOPE)) {
				gyroscopeRegistered = sensorManager.registerListener(sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), sampleDelayUs, handler);
			}

			if (!magneticRegistered && !gyroscopeRegistered) {
				return false;
			}

			if (hasSensor(Sensor.TYPE_PRESSURE)) {
				sensorManager.registerListener(sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), 1000000, handler);
			}

			return true;
		} catch (Throwable e) {
			Log.i("Sensor manager", "enableVDRSensor Exception " + e.toString());
			return false;
		}
	}

	public void setSampleDelay(int sampleDelayUs) {
		this.sampleDelayUs = sampleDelayUs;
	}

	/**
	 * Runs on the thread that delivers sensor events, and each listener receives the same array
	 * instance.
	 */
	private void notifyListeners(float values[], int type) {
		for (SensorDataListener listener : listeners) {
			switch (type) {
			case ACCEL_INDEX:
				listener.onAccel(values);
				break;
			case GYRO_INDEX:
				listener.onGyro(values);
				break;
			case PRESSURE_INDEX:
				listener.onPressure(values);
				break;
			case MAGNETIC_INDEX:
				listener.onMagnetic(values);
				break;
			}
		}
	}

	/**
	 * True only when the platform lists at least one sensor of the type.
	 */
	private boolean hasSensor(int sensorType) {
		List<Sensor> sensors = sensorManager.getSensorList(sensorType);
		if (sensors == null || sensors.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Each array holds [x, y, z, gap in µs], or [pressure, 0, 0, gap] for onPressure.
	 */
	public interface SensorDataListener {

		void onAccel(float values[]);

		void onGyro(float values[]);

		void onPressure(float values[]);

		void onMagnetic(float values[]);
	}

}
