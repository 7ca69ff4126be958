/*
 * Links the TakePhotoAct preview view to the camera. When the surface texture becomes available,
 * it is saved on the activity for retake and camera switch to reuse, and the preview starts on it.
 */
package app.pair;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class TakePhotoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final TakePhotoAct act;

    public TakePhotoSurfaceListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        TakePhotoAct.setSurfaceTexture(act, surface);
        TakePhotoAct.getCameraHelper(act).startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
}
