/*
 * Retry handler for a state view. On click it empties the cashier page's discount list, clears the
 * selected discount, and then asks the tracker to request order info again, in that order.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

/**
 * 点击重试：清除已选优惠后重新查询
 */
public class CouponInvalidRetryListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public CouponInvalidRetryListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HebePayInfoFragment.getCashierPage(fragment).getDiscounts().clear();
        HebePayInfoFragment.getCashierPage(fragment).setSelectedDiscount(null);
        HebePayInfoFragment.getTracker(fragment).requestOrderInfo();
    }
}
