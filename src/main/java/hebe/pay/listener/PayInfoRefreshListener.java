/*
 * On click, resets the tracker's polling and then queries pay status. Resetting first makes the
 * query start a fresh polling cycle instead of continuing an earlier one.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class PayInfoRefreshListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PayInfoRefreshListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).resetPolling();
        HebePayInfoFragment.getTracker(fragment).queryPayStatus();
    }
}
