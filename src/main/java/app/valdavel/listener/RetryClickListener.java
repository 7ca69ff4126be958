/*
 * Restarts polling: resetRetry runs before poll so the new round starts after the reset. It then
 * tracks a RETRY_CLICK_EVENT with state STATE_RETRY.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import app.valdavel.config.TrackEvents;

/**
 * retry
 */
public class RetryClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public RetryClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).resetRetry();
        DcepPayInfoFragment.getPresenterOf(fragment).poll();
        DcepPayInfoFragment.getPresenterOf(fragment).trackError(fragment.listener, TrackEvents.RETRY_CLICK_EVENT,
                DcepPayInfoFragment.getTrackingIdOf(fragment), "STATE_RETRY", "", "");
    }
}
