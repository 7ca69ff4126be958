/*
 * Coupon-picking presenter: the view reports a chosen discount, a page request or a rules tap. The
 * presenter answers by returning the discount to the main page, firing a paged coupon request, or
 * opening the rules page in the web activity. Returns go through onMainBack with code 4356 and
 * finish the page, and updateCouponPage merges fetched pages into the held coupon info.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.view.DidipayCouponView;
import com.didi.didipay.pay.view.ICouponView;

import app.util.collections.CollectionUtils;

import java.util.ArrayList;

public class CouponPresenter extends IPresenter<ICouponView> implements CouponViewCallback {

    public final int REQUEST_CODE_USE_RULE = 0x2001;

    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";
    public static final int RESULT_CODE_CLOSE = 0x3001;
    public static final int RESULT_CODE_COUPON_SELECTED = 0x3002;

    public DidipayCouponInfo mCouponInfo;
    public Activity mActivity;
    public ICouponView mCouponView;
    /**
     * Price detail from the constructor, sent with every page request.
     */
    public String mSelectedDetail;

    public CouponPresenter(String dbPriceDetail) {
        mSelectedDetail = dbPriceDetail;
    }

    @Override
    public void onCouponSelected(DidipayDiscount discount) {

        Intent intent = new Intent();
        intent.putExtra(KEY_COUPON_SELECTED, discount);
        onMainBack(CouponPresenter.this, 4356,
                RESULT_CODE_COUPON_SELECTED, intent, true);
    }

    @Override
    public void loadMoreCoupon(int pageIndex) {
        // Only starts the request; nothing here receives the result, and updateCouponPage is the
        // method that merges a fetched page.
        DidipayHttpManager.getInstance().getCouponInfo("didipay_event_get_coupon_info_coupon_view",
                mSelectedDetail, pageIndex);
    }

    @Override
    public void gotoUseRule() {

        // The URL already ends in "?", so resolveURL adds the channel parameters with no further
        // separator.
        String url = "https://pay.example/checkstand/index.html#/couponRules?";
        gotoH5Activity(mActivity, url, REQUEST_CODE_USE_RULE);
    }

    @Override
    public void onCreate() {
        if (getContext() != null) {
            mActivity = (Activity) getContext();
            mCouponView = new DidipayCouponView(getContext());
        }
        mCouponView.addListener(this);
        setView(mCouponView);
    }

    @Override
    public void update(Object param) {
        // A null param clears mCouponInfo and is still passed to the view.
        mCouponInfo = param == null ? null : (DidipayCouponInfo) param;
        mCouponView.update(mCouponInfo);
    }

    public void updateCouponPage(DidipayCouponInfo couponInfo) {
        if (mCouponInfo.discount_list == null) {
            mCouponInfo.discount_list = new ArrayList<>();
        }
        // Each page is appended to the held list: 10 held plus 5 fetched gives 15, and an empty
        // page leaves the list as it is.
        if (!CollectionUtils.isEmpty(couponInfo.discount_list)) {
            mCouponInfo.discount_list.addAll(couponInfo.discount_list);
        }
        mCouponInfo.is_last_page = !TextUtils.isEmpty(couponInfo.is_last_page) ?
                couponInfo.is_last_page : "1"; // 有值才改变，要不默认为1
        mCouponView.update(mCouponInfo);
    }

    @Override
    public void onClose() {
        onMainBack(this, 4356, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
