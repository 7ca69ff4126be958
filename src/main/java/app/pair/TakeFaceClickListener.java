/*
 * Button listener that opens TakePhotoAct from the submit screen, passing the name face.jpg along
 * with the PhotoSubmitAct.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;
import com.didichuxing.diface.appeal.internal.TakePhotoAct;

public class TakeFaceClickListener implements View.OnClickListener {
    public final PhotoSubmitAct act;

    public TakeFaceClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        TakePhotoAct.start(act, "face.jpg");
    }
}
