package app.telrerex;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * Camera settings of the licence-photo screen: on the first setup it picks the preview size
 * nearest the screen's shape, and on every setup it applies that size, auto focus where the
 * camera has it, and the portrait orientation the screen is laid out in.
 */
public class CameraConfigManager {
    public final Context context;
    public Camera.Size previewSize;

    public CameraConfigManager(Context context) {
        this.context = context;
    }

    public void initialize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            previewSize = CameraManager.findBestSizeWithinBounds(sizes, DeviceUtils.getScreenWidth(context),
                    DeviceUtils.getScreenHeight(context), 1280, 720);
        }
    }

    public void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }
}
