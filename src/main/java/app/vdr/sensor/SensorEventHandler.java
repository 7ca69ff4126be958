/*
 * Receives raw Android sensor events, throttles them per sensor type, and hands them to
 * VdrSensorManager for fan-out. For each type, the first event only records a baseline time. A
 * later event is forwarded when its gap since the last forwarded event exceeds the configured
 * minimum, and the baseline then moves forward. Event timestamps in nanoseconds are divided by
 * 1000 into microseconds, and the gap travels as the fourth array element.
 */
package app.vdr.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorEventHandler implements SensorEventListener {

	public final VdrSensorManager owner;

	/**
	 * @param owner
	 *            外部类实例引用
	 */
	public SensorEventHandler(VdrSensorManager owner) {
		this.owner = owner;
	}

	/**
	 * With a minimum of 10000 µs and events at 1000, 6000 and 12000 µs, the first sets the
	 * baseline, the second (gap 5000) is dropped without moving the baseline, and the third is
	 * sent as [x, y, z, 11000]. A minimum of zero or less forwards every event after the first.
	 */
	public void onSensorChanged(SensorEvent event) {
		if (event == null || event.values == null) {
			return;
		}
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float[] v = event.values;
			// A stored time of 0 means no baseline yet; VdrSensorManager.stop resets it to 0, so a
			// restart never measures a gap across the idle period.
			if (VdrSensorManager.getAccelTimestamp(owner) == 0) {
				VdrSensorManager.setAccelTimestamp(owner, event.timestamp / 1000);
			} else {
				long gap = (event.timestamp / 1000 - VdrSensorManager
						.getAccelTimestamp(owner));
				if (VdrSensorManager.getMinFrequencyUs() <= 0
						|| gap > VdrSensorManager.getMinFrequencyUs()) {
					float[] values = new float[] { v[0], v[1], v[2], gap };
					VdrSensorManager.dispatchSensorData(owner, values,
							VdrSensorManager.ACCEL_INDEX);
					VdrSensorManager.setAccelTimestamp(owner, event.timestamp / 1000);
				}
			}
		} else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			// Calibrated and uncalibrated gyroscope events share gyroTimestamp and GYRO_INDEX, so
			// listeners see them as one stream.
			float[] v = event.values;
			if (VdrSensorManager.getGyroTimestamp(owner) == 0) {
				VdrSensorManager.setGyroTimestamp(owner, event.timestamp / 1000);
			} else {
				long gap = (event.timestamp / 1000 - VdrSensorManager
						.getGyroTimestamp(owner));
				if (VdrSensorManager.getMinFrequencyUs() <= 0
						|| gap > VdrSensorManager.getMinFrequencyUs()) {
					float[] values = new float[] { v[0], v[1], v[2], gap };
					VdrSensorManager.dispatchSensorData(owner, values,
							VdrSensorManager.GYRO_INDEX);
					VdrSensorManager.setGyroTimestamp(owner, event.timestamp / 1000);
				}
			}
		} else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
			float[] v = event.values;
			if (VdrSensorManager.getGyroTimestamp(owner) == 0) {
				VdrSensorManager.setGyroTimestamp(owner, event.timestamp / 1000);
			} else {
				long gap = (event.timestamp / 1000 - VdrSensorManager
						.getGyroTimestamp(owner));
				if (VdrSensorManager.getMinFrequencyUs() <= 0
						|| gap > VdrSensorManager.getMinFrequencyUs()) {
					float[] values = new float[] { v[0], v[1], v[2], gap };
					VdrSensorManager.dispatchSensorData(owner, values,
							VdrSensorManager.GYRO_INDEX);
					VdrSensorManager.setGyroTimestamp(owner, event.timestamp / 1000);
				}
			}

		} else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
			// Pressure has a single value; slots 1 and 2 are zero-filled so every array keeps four
			// elements, with the gap last.
			float[] v = event.values;
			if (VdrSensorManager.getPressureTimestamp(owner) == 0) {
				VdrSensorManager.setPressureTimestamp(owner, event.timestamp / 1000);
			} else {
				long gap = (event.timestamp / 1000 - VdrSensorManager
						.getPressureTimestamp(owner));
				if (VdrSensorManager.getMinFrequencyUs() <= 0
						|| gap > VdrSensorManager.getMinFrequencyUs()) {
					float[] values = new float[] { v[0], 0.0f, 0.0f, gap };
					VdrSensorManager.dispatchSensorData(owner, values,
							VdrSensorManager.PRESSURE_INDEX);
					VdrSensorManager.setPressureTimestamp(owner, event.timestamp / 1000);
				}
			}
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			float[] v = event.values;
			if (VdrSensorManager.getMagneticTimestamp(owner) == 0) {
				VdrSensorManager.setMagneticTimestamp(owner, event.timestamp / 1000);
			} else {
				long gap = (event.timestamp / 1000 - VdrSensorManager
						.getMagneticTimestamp(owner));
				if (VdrSensorManager.getMinFrequencyUs() <= 0
						|| gap > VdrSensorManager.getMinFrequencyUs()) {
					float[] values = new float[] { v[0], v[1], v[2], gap };
					VdrSensorManager.dispatchSensorData(owner, values,
							VdrSensorManager.MAGNETIC_INDEX);
					VdrSensorManager.setMagneticTimestamp(owner, event.timestamp / 1000);
				}
			}
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
