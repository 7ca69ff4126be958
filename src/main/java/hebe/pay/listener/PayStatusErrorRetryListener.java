/*
 * State-view click handler that retries by asking the fragment's tracker to request order info
 * again. Unlike the coupon retry, it leaves the discount selection untouched.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

/**
 * 点击重试监听
 */
public class PayStatusErrorRetryListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PayStatusErrorRetryListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HebePayInfoFragment.getTracker(fragment).requestOrderInfo();
    }
}
