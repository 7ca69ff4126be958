/*
 * Shutter listener that asks the camera helper to take a picture, handing it a
 * CameraPictureCallback that stores the bytes on this listener's activity.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class TakePhotoClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public TakePhotoClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.getCameraHelper(act).takePicture(new CameraPictureCallback(this));
    }
}
