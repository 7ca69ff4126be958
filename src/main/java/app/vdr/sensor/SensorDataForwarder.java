/*
 * Adapts VdrSensorManager callbacks for GpsCollector by tagging each reading array with its type
 * index, so one feedSensorData path passes every reading to the engine when one is running.
 */
package app.vdr.sensor;

public class SensorDataForwarder implements VdrSensorManager.SensorDataListener {
    public final GpsCollector owner;

    public SensorDataForwarder(GpsCollector owner) {
        this.owner = owner;
    }

    public void onGyro(float[] values) {
        GpsCollector.forwardSensorData(this.owner, values, VdrSensorManager.GYRO_INDEX);
    }

    public void onMagnetic(float[] values) {
        GpsCollector.forwardSensorData(this.owner, values, VdrSensorManager.MAGNETIC_INDEX);
    }

    public void onPressure(float[] values) {
        GpsCollector.forwardSensorData(this.owner, values, VdrSensorManager.PRESSURE_INDEX);
    }

    public void onAccel(float[] values) {
        GpsCollector.forwardSensorData(this.owner, values, VdrSensorManager.ACCEL_INDEX);
    }
}
