/*
 * Button listener that reports a reject decision by calling AppealResultAct.handleResult with
 * false for the activity it was built with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.AppealResultAct;

public class AppealRejectClickListener implements View.OnClickListener {
    public final AppealResultAct act;

    public AppealRejectClickListener(AppealResultAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        AppealResultAct.handleResult(act, false);
    }
}
