/*
 * Notifies the camera view's motion callback whenever any of three sensor values moves by more
 * than 0.5 from the previous event. The previous reading is kept in three fields across calls.
 */
package app.canvas;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.didichuxing.gallery.widget.CameraView;

public class CameraShakeListener implements SensorEventListener {

    public float lastX;
    public float lastY;
    public float lastZ;

    public final CameraView cameraView;

    public CameraShakeListener(CameraView cameraView) {
        this.cameraView = cameraView;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Each axis is tested on its own. Because the fields start at zero, the first event fires
        // if any value exceeds 0.5 in size; for example, x = 0.7 gives 0.7 > 0.5.
        if (Math.abs(x - lastX) > 0.5 || Math.abs(y - lastY) > 0.5
                || Math.abs(z - lastZ) > 0.5) {
            CameraView.getMotionCallback(cameraView).onMotionDetected();
        }
        lastX = x;
        lastY = y;
        lastZ = z;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
