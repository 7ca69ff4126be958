/*
 * Button listener that switches cameras through the activity's camera helper, reusing the
 * activity's saved surface texture for the new preview.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class SwitchCameraClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public SwitchCameraClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.getCameraHelper(act).switchCamera(TakePhotoAct.getSurfaceTexture(act));
    }
}
