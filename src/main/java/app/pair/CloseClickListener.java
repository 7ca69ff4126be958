/*
 * Button listener that closes the photo screen by finishing the TakePhotoAct it was built with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class CloseClickListener implements View.OnClickListener {
    public final TakePhotoAct act;

    public CloseClickListener(TakePhotoAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
