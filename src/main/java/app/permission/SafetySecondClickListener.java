/*
 * Click listener that routes each click, whatever the view, to the held safety activity's
 * second-action handler.
 */
package app.permission;

import android.view.View;

import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;

public class SafetySecondClickListener implements View.OnClickListener {

    public final DiSafetyBaseActivity activity;

    public SafetySecondClickListener(DiSafetyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondActionClick();
    }
}
