/*
 * Probes whether the camera can really be used: it opens the camera, writes its own parameters
 * back to it and asks the permission activity whether the opened camera is usable, then reports
 * granted or denied to that activity. Any exception during the probe counts as denied, and the
 * camera is released before either callback.
 */
package app.galnozo.callback;

import android.hardware.Camera;

import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

public class CameraPermissionChecker implements Runnable {

    public final DiFaceGauzePermissionActivity activity;

    public CameraPermissionChecker(DiFaceGauzePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Camera c = null;
        Camera opened = null;
        // Camera.open and setParameters throw when the camera cannot be opened or configured; the
        // catch leaves c null, so the denied branch runs.
        try {
            opened = Camera.open(DiFaceGauzePermissionActivity.getCameraId());
            if (opened != null) {
                Camera.Parameters params = opened.getParameters();
                opened.setParameters(params);
                boolean permission = DiFaceGauzePermissionActivity.isCameraUsable(opened);
                if (permission) {
                    c = opened;
                }
            }
        } catch (Throwable e) {
        }
        if (c != null) {
            try {
                c.release();
            } catch (Throwable e) {
            }
            DiFaceGauzePermissionActivity.onPermissionGranted(activity);
        } else {
            if (opened != null) {
                try {
                    opened.release();
                } catch (Throwable e) {
                }
            }
            long duration = System.currentTimeMillis() - DiFaceGauzePermissionActivity.getStartTime(activity);
            // Denial is flagged overTime when more than 500 ms have passed since the activity's
            // start time, e.g. 700 ms gives true and 300 ms gives false.
            boolean overTime = duration > 500;
            DiFaceGauzePermissionActivity.onPermissionDenied(activity, overTime);
        }
    }
}
