/*
 * Camera preview base subclass that waits for its GL surface texture and then passes two things to
 * the object returned by DiFaceColorfulActivity.j: the texture, and the activity as a
 * Camera.PreviewCallback.
 */
package app.belvinex.colorful.callback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.face.manager.task.CameraPreviewBase;

public class ColorfulPreviewRenderer extends CameraPreviewBase {

    public final DiFaceColorfulActivity activity;

    public ColorfulPreviewRenderer(DiFaceColorfulActivity activity, Context context, GLSurfaceView view) {
        super(context, view);
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(GL10 gl10, EGLConfig config, SurfaceTexture finalSurface) {
        // Both calls are skipped when j returns null. The cast throws ClassCastException at run
        // time if the activity does not implement Camera.PreviewCallback.
        if (DiFaceColorfulActivity.j(this.activity) != null) {
            DiFaceColorfulActivity.j(this.activity).a(finalSurface);
            DiFaceColorfulActivity.j(this.activity).a((Camera.PreviewCallback) this.activity);
        }
    }
}
