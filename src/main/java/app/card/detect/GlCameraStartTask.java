/*
 * Deferred task that starts the GL camera preview: it finds the GLSurfaceView in the presenter's
 * root view and hands it, with the preview view and the configured preview width and height, to
 * CameraStarter.
 */
package app.card.detect;

import android.opengl.GLSurfaceView;

import com.didi.safety.god.R;

import app.safety.detect.base.capture.gl.CameraStarter;
import app.safety.detect.base.config.ConfigHolder;

public class GlCameraStartTask implements Runnable {
    public final LayoutReadyListener layoutListener;

    public GlCameraStartTask(LayoutReadyListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        CameraStarter.start(
                (GLSurfaceView) BaseDetectPresenter.getRootView(layoutListener.focusView).findViewById(R.id.detection_gl_camera_view),
                BaseDetectPresenter.getPreviewView(layoutListener.focusView),
                ConfigHolder.getInstance().getConfig().previewWidth,
                ConfigHolder.getInstance().getConfig().previewHeight);
    }
}
