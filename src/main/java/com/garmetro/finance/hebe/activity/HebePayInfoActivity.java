/*
 * Hosts the cashier page. HebePayInfoFragment is the main page, and HebePromotionFragment slides
 * in over it on the back stack. The activity implements DiscountView and is the callback of both
 * fragments. It holds the pay type from the intent, the discount list and the selected discount,
 * so the fragments share this state through it. Activity results are forwarded to the main
 * fragment.
 */
package com.garmetro.finance.hebe.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.fragment.HebePromotionFragment;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import app.normerix.pay.HebeConstants;
import hebe.pay.listener.DiscountView;
import app.normerix.pay2.HebePayClient;

import java.util.ArrayList;
import java.util.List;

public class HebePayInfoActivity extends HebeBaseActivity implements DiscountView {

    public static final String PRE_ORDER_INFO_TAG = "pre_order_info";
    public static final String PROMOTION_TAG = "promotion";

    public HebePayInfoFragment payInfoFragment;
    /**
     * Read from HebeConstants.KEY_PAY_TYPE in onCreate; 0 when the intent has no such extra.
     */
    public byte payType;
    public List<HebeOrderInfo.Discount> discounts = new ArrayList<>();
    public HebeOrderInfo.Discount selectedDiscount;

    @Override
    public void refreshTotal() {
        // Popping the back stack removes the promotion page added by clearSelection and returns to
        // the main page.
        fragmentManager.popBackStack();
    }

    @Override
    public byte getPayType() {
        return payType;
    }

    @Override
    public void clearSelection() {
        // An existing promotion fragment found by tag is reused; a newly made one gets this
        // activity as its callback.
        Fragment fmt = fragmentManager.findFragmentByTag(PROMOTION_TAG);
        if (fmt == null) {
            HebePromotionFragment fragment = HebePromotionFragment.newInstance();
            fragment.setCallback(this);
            fmt = fragment;
        }
        // Added to the back stack, so refreshTotal or the back key in HebeBaseActivity pops it.
        // The four animations slide it in from the right and back out to the right on pop.
        fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.hebe_slide_right_in,
                        R.anim.hebe_slide_left_out,
                        R.anim.hebe_slide_left_in,
                        R.anim.hebe_slide_right_out)
                .add(R.id.container, fmt, PROMOTION_TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public HebeOrderInfo.Discount getSelectedDiscount() {
        return this.selectedDiscount;
    }

    @Override
    public void updateDiscount(HebeOrderInfo.Discount discount) {
        this.selectedDiscount = discount;
        // payInfoFragment must already be set by onCreate. Unlike setSelectedDiscount, this also
        // asks the main page to refresh.
        payInfoFragment.refreshDiscount();
    }

    /** Sets the selection without refreshing the page, e.g. cleared before the order is loaded again. */
    @Override
    public void setSelectedDiscount(HebeOrderInfo.Discount discount) {
        this.selectedDiscount = discount;
    }

    @Override
    public List<HebeOrderInfo.Discount> getDiscounts() {
        return discounts;
    }

    @Override
    public void addDiscount(HebeOrderInfo.Discount discount) {
        discounts.add(discount);
    }

    @Override
    public void setDiscounts(List<HebeOrderInfo.Discount> discounts) {
        // Appends rather than replaces. Entries already in the list stay, so passing the same
        // three discounts twice leaves six.
        this.discounts.addAll(discounts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the pay info fragment
        if (fragmentManager == null || fragmentManager.findFragmentByTag(PRE_ORDER_INFO_TAG) == null) {
            return;
        }
        HebePayInfoFragment fragment = (HebePayInfoFragment) fragmentManager.findFragmentByTag(PRE_ORDER_INFO_TAG);
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hebe_activity_pay_info);

        payType = getIntent().getByteExtra(HebeConstants.KEY_PAY_TYPE, (byte) 0);

        HebePayClient.getInstance().initApis(this);

        fragmentManager = getSupportFragmentManager();

        // On a fresh start a new main page is made. After recreation the restored fragment is
        // reused, and its cashierPage is pointed at this new activity instance.
        if (savedInstanceState == null) {
            payInfoFragment = HebePayInfoFragment.newInstance();
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(PRE_ORDER_INFO_TAG);
            if (fragment == null) {
                payInfoFragment = HebePayInfoFragment.newInstance();
            } else {
                payInfoFragment = (HebePayInfoFragment) fragment;
                payInfoFragment.cashierPage = this;
            }
        }
        payInfoFragment.setCallback(this);

        // A restored fragment is already added, so it is not added a second time.
        if (!payInfoFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.container, payInfoFragment, PRE_ORDER_INFO_TAG).commitAllowingStateLoss();
        }
    }
}
