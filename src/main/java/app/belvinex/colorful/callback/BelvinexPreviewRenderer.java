/*
 * Camera preview renderer built on CameraPreviewBase. Once its GL surface texture is ready, it
 * routes the bioassay activity's camera preview into that texture and delivers preview frames to
 * the activity itself, which must implement Camera.PreviewCallback.
 */
package app.belvinex.colorful.callback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

import app.face.manager.task.CameraPreviewBase;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BelvinexPreviewRenderer extends CameraPreviewBase {
    public final DiFaceBioassayActivity activity;

    public BelvinexPreviewRenderer(DiFaceBioassayActivity activity, Context context, GLSurfaceView surface) {
        super(context, surface);
        this.activity = activity;
    }

    @Override
    public void onSurfaceReady(GL10 gl, EGLConfig eglConfig, SurfaceTexture surfaceTexture) {
        // When getCamera returns null nothing is wired, so no preview is drawn and no frames reach
        // the activity.
        if (DiFaceBioassayActivity.getCamera(activity) != null) {
            DiFaceBioassayActivity.getCamera(activity).setPreviewTexture(surfaceTexture);
            DiFaceBioassayActivity.getCamera(activity).setPreviewCallback((Camera.PreviewCallback) activity);
        }
    }

}
