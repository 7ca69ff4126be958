/*
 * Detects shakes from the accelerometer; start registers for readings and stop unregisters. A
 * reading counts when any axis exceeds 30 in magnitude. Once a listener is set, the fourth counted
 * reading calls onShake and resets the count.
 */
package d.d.u.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /**
     * Android reports acceleration in m/s², so 30 is about three times gravity, and readings at
     * rest, near 9.8, never count.
     */
    public static final int THRESHOLD = 30;

    public int shakeCount = 0;

    public SensorManager sensorManager = null;

    public ShakeListener listener = null;

    public interface ShakeListener {
        void onShake();
    }

    /**
     * A null context leaves sensorManager null, so start and stop do nothing.
     */
    public ShakeDetector(Context context) {
        if (context != null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        float[] values = event.values;
        if (type == Sensor.TYPE_ACCELEROMETER && (Math.abs(values[0]) > THRESHOLD || Math.abs(values[1]) > THRESHOLD || Math.abs(values[2]) > THRESHOLD)) {
            // Counts have no time limit, so four strong readings spread over any length of time
            // still make one shake.
            shakeCount++;
            System.out.println("sensor value ==  " +values[0] + " "+values[1] + " " + values[2]);
            // Four strong readings count as one shake
            if (listener != null) {
                // With no listener the count keeps growing without being reset. The first strong
                // reading after setListener then fires at once if four or more were counted
                // earlier.
                if (shakeCount >= 4) {
                    shakeCount = 0;
                    listener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
