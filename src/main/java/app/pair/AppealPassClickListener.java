/*
 * Button listener that reports a pass decision by calling AppealResultAct.handleResult with true
 * for the activity it was built with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.AppealResultAct;

public class AppealPassClickListener implements View.OnClickListener {
    public final AppealResultAct act;

    public AppealPassClickListener(AppealResultAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        AppealResultAct.handleResult(act, true);
    }
}
