/*
 * Starts the camera preview once layout has finished. LayoutReadyListener posts this task, and it
 * finds the GL camera surface in the controller's activity. It then passes that surface, the
 * container view and the configured preview size to CameraStarter.
 */
package app.safety.upload;

import android.opengl.GLSurfaceView;

import com.didi.safety.god.R;

import app.config.ConfigHolder;
import app.detection.ui.camera.CameraStarter;

public class CameraStartTask implements Runnable {

    public final LayoutReadyListener layoutListener;

    public CameraStartTask(LayoutReadyListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public void run() {
        // The preview width and height are read from the shared config each time the task runs.
        CameraStarter.start(
                (GLSurfaceView) this.layoutListener.detectionView.getActivity().
                        findViewById(R.id.detection_gl_camera_view),
                this.layoutListener.detectionView.getContainerView(),
                ConfigHolder.getInstance().getConfig().previewWidth,
                ConfigHolder.getInstance().getConfig().previewHeight
        );
    }
}
