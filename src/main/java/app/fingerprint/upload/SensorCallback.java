/*
 * Copies each sensor event into the collector's latest-value fields, which CollectTask snapshots
 * every tick. The listener is registered with the collector's handler, so these writes run on the
 * same thread as the ticks. Only the newest reading per sensor survives between ticks.
 */
package app.fingerprint.upload;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorCallback implements SensorEventListener {
    public final SensorCollector collector;

    public SensorCallback(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Vector sensors keep only their first three values.
            collector.accelerometerValues[0] = event.values[0];
            collector.accelerometerValues[1] = event.values[1];
            collector.accelerometerValues[2] = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Event timestamps are in nanoseconds, and dividing by 1000 gives microseconds. gyroDt
            // is therefore the microsecond gap to the previous gyroscope event, about 80000 at the
            // requested sampling period.
            long sensorTime = event.timestamp / 1000L;
            collector.gyroscopeValues[0] = event.values[0];
            collector.gyroscopeValues[1] = event.values[1];
            collector.gyroscopeValues[2] = event.values[2];
            collector.gyroDt = (int) (sensorTime - collector.lastSensorTime);
            SensorCollector.setLastSensorTimeStatic(collector, sensorTime);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            collector.magneticValues[0] = event.values[0];
            collector.magneticValues[1] = event.values[1];
            collector.magneticValues[2] = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            collector.pressure = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            collector.light = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_TEMPERATURE) {
            // Scaled by 100 and truncated so two decimals fit in an int; 21.5 becomes 2150.
            collector.temperature = (int) (event.values[0] * 100.0f);
        } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Truncated toward zero, so a reading of 5.0 stores 5 and 0.4 stores 0.
            collector.distance = (int) event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            collector.gravityValues[0] = event.values[0];
            collector.gravityValues[1] = event.values[1];
            collector.gravityValues[2] = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            // A rotation vector can report more than three components; only x, y and z are stored.
            collector.rotationValues[0] = event.values[0];
            collector.rotationValues[1] = event.values[1];
            collector.rotationValues[2] = event.values[2];
        }
    }
}
