/*
 * Button listener that asks TakePhotoAct.openCamera to open the camera for the activity it was
 * constructed with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class OpenCameraClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public OpenCameraClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.openCamera(act);
    }
}
