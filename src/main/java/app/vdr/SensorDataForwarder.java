/*
 * Relays each VdrSensorManager callback to the matching static feed method on the owning
 * VdrEngine. Null readings are dropped, so the engine only ever receives non-null arrays.
 */
package app.vdr;

import app.vdr.sensor.VdrSensorManager;

public class SensorDataForwarder implements VdrSensorManager.SensorDataListener {
    public final VdrEngine owner;

    public SensorDataForwarder(VdrEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onGyro(float[] data) {
        // A null array is ignored silently; the same guard is repeated in every callback below.
        if (data != null) {
            VdrEngine.feedGyroscope(owner, data);
        }
    }

    @Override
    public void onMagnetic(float[] data) {
        if (data != null) {
            VdrEngine.feedMagnetometer(owner, data);
        }
    }

    @Override
    public void onPressure(float[] data) {
        if (data != null) {
            VdrEngine.feedPressure(owner, data);
        }
    }

    @Override
    public void onAccel(float[] data) {
        if (data != null) {
            VdrEngine.feedAccelerometer(owner, data);
        }
    }
}
