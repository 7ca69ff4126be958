/*
 * Click listener that routes each click, whatever the view, to the held safety activity's
 * first-action handler.
 */
package app.permission;

import android.view.View;

import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;

public class SafetyFirstClickListener implements View.OnClickListener {

    public final DiSafetyBaseActivity activity;

    public SafetyFirstClickListener(DiSafetyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstActionClick();
    }
}
