/*
 * Button listener that switches the flash setting through the camera helper of the TakePhotoAct it
 * was built with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class SwitchFlashClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public SwitchFlashClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.getCameraHelper(act).switchFlash();
    }
}
