/*
 * When its state view is clicked, submits payment through the fragment's tracker. It passes the
 * order amount, the actual amount, and the pay type and discount currently held by the fragment's
 * callback. It keeps no state beyond the fragment.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class AmountRefreshListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public AmountRefreshListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).submitPayment(
                HebePayInfoFragment.getOrderInfo(fragment).getAmount(),
                HebePayInfoFragment.getOrderInfo(fragment).getActualAmount(),
                fragment.callback.getPayType(),
                fragment.callback.getSelectedDiscount()
        );
    }
}
