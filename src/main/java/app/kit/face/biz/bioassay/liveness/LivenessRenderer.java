/*
 * Links the GL camera preview to the liveness activity. Once the surface exists, its
 * SurfaceTexture becomes the camera helper's preview target and the activity becomes the per-frame
 * preview callback. The voice player is then told the camera is ready.
 */
package app.kit.face.biz.bioassay.liveness;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

import app.face.manager.task.CameraPreviewBase;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机绑定
 */
public class LivenessRenderer extends CameraPreviewBase {

    public final DiFaceSelfLivenessActivity activity;

    public LivenessRenderer(DiFaceSelfLivenessActivity activity, Context context, GLSurfaceView glSurfaceView) {
        super(context, glSurfaceView);
        this.activity = activity;
    }

    /**
     * The texture and the preview callback are set together, and only when a camera helper exists.
     * The activity must implement Camera.PreviewCallback, or the cast throws ClassCastException.
     * The voice player is notified even when no camera helper is present.
     */
    @Override
    public void onSurfaceReady(GL10 gl10, EGLConfig eglConfig, SurfaceTexture surfaceTexture) {
        if (DiFaceSelfLivenessActivity.getCameraHelper(activity) != null) {
            DiFaceSelfLivenessActivity.getCameraHelper(activity).setPreviewTexture(surfaceTexture);
            DiFaceSelfLivenessActivity.getCameraHelper(activity).setPreviewCallback((Camera.PreviewCallback) activity);
        }
        if (DiFaceSelfLivenessActivity.getVoicePlayer(activity) != null) {
            DiFaceSelfLivenessActivity.getVoicePlayer(activity).onCameraReady();
        }
    }

}
