/*
 * Click listener that forwards every click to the held activity's onActionClick, whichever view
 * was clicked.
 */
package app.permission;

import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;

public class ActivityClickListener implements View.OnClickListener {

    public final DFBaseAct activity;

    public ActivityClickListener(DFBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
}
