/*
 * Click handler that refreshes the check-state display once through updateState, without the
 * polling burst that a state change starts.
 */
package app.checkstate;

import android.view.View;

import com.didi.sdk.push.ui.CheckStateActivity;

public class StaticActionClickListener implements View.OnClickListener {
    public final CheckStateActivity activity;

    public StaticActionClickListener(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        CheckStateActivity.updateState(activity);
    }
}
