package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

/**
 * Switches the camera, reusing the surface stored when the texture became available.
 */
public class RetakeClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public RetakeClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.getCameraHelper(act).switchCamera(TakePhotoAct.getSurfaceTexture(act));
    }
}
