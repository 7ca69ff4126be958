/*
 * Closes the payment page and reports failure like the other exit listeners. It then tracks a
 * fail-click event only when it was built with failState equal to PAY_STATE_FAILED (3).
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import app.valdavel.config.DcepSettings;
import app.valdavel.config.TrackEvents;

public class FailExitClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;
    public final int failState;

    public FailExitClickListener(DcepPayInfoFragment fragment, int failState) {
        this.fragment = fragment;
        this.failState = failState;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
        DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
        if (callback != null) {
            callback.onFailed();
        }

        // Other states, such as PAY_STATE_PROCESSING (1), exit without tracking. Tracking runs
        // after finish() has been called on the activity.
        if (failState == DcepSettings.PAY_STATE_FAILED) {
            DcepPayInfoFragment.getPresenterOf(fragment).trackError(fragment.listener, TrackEvents.FAIL_CLICK_EVENT,
                    DcepPayInfoFragment.getTrackingIdOf(fragment), "STATE_KNOWN", "", "");
        }
    }
}
