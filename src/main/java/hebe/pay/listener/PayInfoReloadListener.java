/*
 * On click, queries the pay status once through the fragment's tracker without resetting polling
 * first, unlike PayInfoRefreshListener.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class PayInfoReloadListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PayInfoReloadListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).queryPayStatus();
    }
}
