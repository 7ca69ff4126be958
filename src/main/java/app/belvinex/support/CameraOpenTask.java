/*
 * Opens the camera selected by CameraHolder when none is held, records a state, and then runs an
 * optional follow-up task. Any exception, or configureCamera returning false, sets state -999 and
 * clears the camera. The follow-up runs whether the open succeeded or not, so it has to check
 * CameraHolder.getCamera() itself.
 */
package app.belvinex.support;

import android.hardware.Camera;

import app.sdk.base.thread.UiHandler;

public final class CameraOpenTask implements Runnable {

    public final Runnable task;

    public CameraOpenTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        UiHandler.removeCallbacks(CameraHolder.getHandler());

        if (CameraHolder.getCamera() == null) {
            try {
                // The state comes from getCameraInfo() before the open; both failure paths below
                // replace it with -999.
                CameraHolder.setState(CameraHolder.getCameraInfo());
                CameraHolder.setCamera(Camera.open(CameraHolder.getCameraId()));

                if (CameraHolder.getCamera() != null) {
                    Camera.Parameters param = CameraHolder.getCamera().getParameters();
                    CameraHolder.getCamera().setParameters(param);
                    if (!CameraHolder.configureCamera(CameraHolder.getCamera())) {
                        CameraHolder.setState(-999);
                        CameraHolder.setCamera(null);
                    }
                }
            } catch (Exception e) {
                CameraHolder.setState(-999);
                CameraHolder.setCamera(null);
            }
        }

        if (CameraHolder.getCamera() != null) {
            // Only a held camera gets the getHandler() runnable posted again, 5000 ms ahead, after
            // the removeCallbacks call at the start.
            UiHandler.postDelayed(CameraHolder.getHandler(), 5000L);
        }

        if (task != null) {
            task.run();
        }
    }
}
