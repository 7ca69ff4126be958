/*
 * Reloads the order through the presenter and tracks a fail-click event with state STATE_KNOWN.
 * Unlike FailExitClickListener, it keeps the page open and tracks every click.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import app.valdavel.config.TrackEvents;

public class KnownFailClickListener implements DcepStateView.UpgradeCallback {
    public final DcepPayInfoFragment fragment;

    public KnownFailClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestOrder();
        DcepPayInfoFragment.getPresenterOf(fragment).trackError(fragment.listener, TrackEvents.FAIL_CLICK_EVENT,
                DcepPayInfoFragment.getTrackingIdOf(fragment), "STATE_KNOWN", "", "");
    }
}
