/*
 * Forwards accelerometer, gyroscope and pressure readings from VdrSensorManager to the matching
 * VdrController feed methods and drops null arrays; magnetic readings are ignored.
 */
package app.vdr.tcn;

import app.vdr.sensor.VdrSensorManager;

/**
 * 传感器融合监听适配器
 */
public class SensorFusionListenerAdapter implements VdrSensorManager.SensorDataListener {
    public final VdrController manager;

    public SensorFusionListenerAdapter(VdrController manager) {
        this.manager = manager;
    }

    @Override
    public void onAccel(float[] data) {
        // Guarding null keeps missing samples out of the controller, and the gyro and pressure
        // handlers do the same.
        if (data != null) {
            VdrController.feedAcceleration(this.manager, data);
        }
    }

    @Override
    public void onGyro(float[] data) {
        if (data != null) {
            VdrController.feedGyroscope(this.manager, data);
        }
    }

    @Override
    public void onMagnetic(float[] data) {
        // 不处理磁力计数据
    }

    @Override
    public void onPressure(float[] data) {
        if (data != null) {
            VdrController.feedPressure(this.manager, data);
        }
    }
}
