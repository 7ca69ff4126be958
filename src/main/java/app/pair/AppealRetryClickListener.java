/*
 * Button listener that asks AppealResultAct.retry to run again for the activity this listener was
 * constructed with.
 */
package app.pair;

import android.view.View;

import com.didichuxing.diface.appeal.internal.AppealResultAct;

public class AppealRetryClickListener implements View.OnClickListener {
    public final AppealResultAct act;

    public AppealRetryClickListener(AppealResultAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        AppealResultAct.retry(act);
    }
}
