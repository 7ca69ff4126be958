/*
 * Calls poll without resetRetry, so whatever resetRetry would reset is left as it is. It then
 * tracks a RETRY_CLICK_EVENT with state STATE_RETRY, just like RetryClickListener.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import app.valdavel.config.TrackEvents;

/**
 * retry
 */
public class RetryPayClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public RetryPayClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).poll();
        DcepPayInfoFragment.getPresenterOf(fragment).trackError(fragment.listener, TrackEvents.RETRY_CLICK_EVENT,
                DcepPayInfoFragment.getTrackingIdOf(fragment), "STATE_RETRY", "", "");
    }
}
