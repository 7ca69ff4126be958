// Stand-in for the camera preview's GL renderer base (a renderer over the device's camera, not
// rebuilt): it draws nothing. Once its view is on a window (when the GL surface would exist) it
// makes the texture the camera's frames go to and hands it to the screen's renderer, which binds
// the camera to it; start() shows the preview; the texture is released when the view leaves its
// window. The renderers name that step three ways (onSurfaceTextureCreated,
// onSurfaceTextureAvailable, onSurfaceReady): each name hands on to the next, and a renderer
// overrides the one it uses.
package app.face.manager.task;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class CameraPreviewBase implements View.OnAttachStateChangeListener {

    public final Context context;
    public final GLSurfaceView view;
    public SurfaceTexture surfaceTexture;

    public CameraPreviewBase(Context context, GLSurfaceView view) {
        this.context = context;
        this.view = view;
        view.addOnAttachStateChangeListener(this);
    }

    /** The texture for the camera's frames exists: the screen binds its camera to it. */
    public void onSurfaceTextureCreated(GL10 gl, EGLConfig config, SurfaceTexture surfaceTexture) {
        onSurfaceTextureAvailable(gl, config, surfaceTexture);
    }

    public void onSurfaceTextureAvailable(GL10 gl, EGLConfig config, SurfaceTexture surfaceTexture) {
        onSurfaceReady(gl, config, surfaceTexture);
    }

    /** The last of the step's names: a renderer that binds no camera leaves the texture unused. */
    public void onSurfaceReady(GL10 gl, EGLConfig config, SurfaceTexture surfaceTexture) {
    }

    /** Shows the preview. */
    public void start() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
            onSurfaceTextureCreated(null, null, surfaceTexture);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
