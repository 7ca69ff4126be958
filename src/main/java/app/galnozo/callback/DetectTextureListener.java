/*
 * Camera preview base for the detect screen: once the GL surface texture exists, it stores the
 * texture on the detect activity and starts the preview.
 */
package app.galnozo.callback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import app.face.manager.task.CameraPreviewBase;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DetectTextureListener extends CameraPreviewBase {

    public final DiFaceGauzeDetectActivity activity;

    public DetectTextureListener(DiFaceGauzeDetectActivity activity, Context context, GLSurfaceView glSurfaceView) {
        super(context, glSurfaceView);
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(GL10 gl, EGLConfig config, SurfaceTexture texture) {
        DiFaceGauzeDetectActivity.setSurfaceTexture(activity, texture);
        DiFaceGauzeDetectActivity.startPreview(activity);
    }
}
