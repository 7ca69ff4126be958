/*
 * Button listener that starts the materials upload by calling PhotoSubmitAct.submit for its
 * activity.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;

public class SubmitClickListener implements View.OnClickListener {
    public final PhotoSubmitAct act;

    public SubmitClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        PhotoSubmitAct.submit(act);
    }
}
