/*
 * Discards the taken photo. It clears the stored picture data, restarts the preview on the surface
 * texture saved on the activity, and then marks the picture as not taken.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class RetakeClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public RetakeClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.setPictureData(act, null);
        TakePhotoAct.getCameraHelper(act).startPreview(TakePhotoAct.getSurfaceTexture(act));
        TakePhotoAct.setPictureTaken(act, false);
    }
}
