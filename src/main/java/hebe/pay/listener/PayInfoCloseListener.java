/*
 * On click, asks the fragment's tracker to request the order info again. The listener keeps no
 * state besides the fragment it serves.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class PayInfoCloseListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PayInfoCloseListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).requestOrderInfo();
    }
}
