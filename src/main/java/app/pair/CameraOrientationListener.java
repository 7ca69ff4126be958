/*
 * Turns device orientation events into the rotation to apply for the camera that CameraConfig
 * names, and keeps it in rotation for getRotation. An unknown orientation or a failed camera
 * lookup leaves the last value unchanged, and a failure is logged.
 */
package app.pair;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;

import sdk.face.base.camera.CameraConfig;
import app.upgrade.util.Logger;

public class CameraOrientationListener extends OrientationEventListener {
    public final CameraConfig cameraProvider;

    public int rotation;

    public CameraOrientationListener(Context context, @NonNull CameraConfig cameraProvider) {
        super(context);
        this.cameraProvider = cameraProvider;
    }

    public int getRotation() {
        return this.rotation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraProvider.getCameraId(), info);

            // 取最接近的 90 度倍数
            orientation = (orientation + 45) / 90 * 90;

            // Front cameras subtract the device angle and back cameras add it. For example, 100
            // rounds to 90, so a front camera at 270 gives (270-90+360)%360=180 and a back camera
            // at 90 gives 180. A reading of 350 rounds to 360, which the modulo folds back.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                rotation = (info.orientation + orientation) % 360;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
