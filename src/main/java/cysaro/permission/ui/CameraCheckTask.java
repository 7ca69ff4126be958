/*
 * Checks whether the camera is usable by actually opening the one PermissionActivity picks,
 * writing its parameters back and asking isCameraUsable. The opened camera is released in every
 * outcome. The activity is then told the result through onCameraAvailable or onCameraUnavailable.
 */
package cysaro.permission.ui;

import android.hardware.Camera;

import com.didichuxing.diface.biz.permission.PermissionActivity;

/**
 * 尝试打开相机，判断相机权限是否可用
 */
public class CameraCheckTask implements Runnable {
    public final PermissionActivity activity;
    public CameraCheckTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Camera camera = null;
        Camera opened = null;
        // Any Throwable from opening or configuring is swallowed and counts as unusable, since
        // camera then stays null.
        try {
            opened = Camera.open(PermissionActivity.getCameraId());
            if (opened != null) {
                Camera.Parameters params = opened.getParameters();
                // Setting the read parameters back exercises the camera beyond open; a failure
                // here lands in the catch as unusable.
                opened.setParameters(params);
                if (PermissionActivity.isCameraUsable(opened)) {
                    camera = opened;
                }
            }
        } catch (Throwable t) {
        }
        if (camera == null) {
            // An opened but unusable camera is released so the device is not left held.
            if (opened != null) {
                try { opened.release(); } catch (Throwable t) { }
            }
            // True only when more than 500 ms have passed since the request time. For example, 800
            // ms gives true, while exactly 500 ms gives false.
            boolean check = System.currentTimeMillis() - PermissionActivity.getRequestTime(activity) > 500;
            PermissionActivity.onCameraUnavailable(activity, check);
        } else {
            // Released before reporting success, so the camera is free for whoever opens it next.
            try { camera.release(); } catch (Throwable t) { }
            PermissionActivity.onCameraAvailable(activity);
        }
    }
}
