/*
 * On click, asks the fragment's tracker to request the order info again, the same action
 * PayInfoCloseListener performs.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class PayInfoRetryListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PayInfoRetryListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).requestOrderInfo();
    }
}
