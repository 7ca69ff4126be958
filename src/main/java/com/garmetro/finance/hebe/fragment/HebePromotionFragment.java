/*
 * Coupon selection screen for the payment flow. In onCreate it takes the host's DiscountView from
 * callback and reports an exposure event. Its view lists the discounts that DiscountView holds,
 * through a DiscountAdapter, scrolled to the current selection. The back button asks DiscountView
 * to refresh totals, and the rule button opens a web page of coupon rules and reports two events.
 */
package com.garmetro.finance.hebe.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.R;

import app.sdk.fusion.util.HostUtils;
import hebe.discount.DiscountAdapter;
import hebe.pay.listener.DiscountView;
import app.util7.EventTracker;
import app.util7.UrlBuilder;

import java.util.Map;

/**
 * 优惠选择页面
 */
public class HebePromotionFragment extends HebeBaseFragment
        implements View.OnClickListener {

    /**
     * The same object as callback, cast in onCreate; the host must implement DiscountView or that
     * cast throws ClassCastException.
     */
    public DiscountView cashierPage;

    public static HebePromotionFragment newInstance() {
        return new HebePromotionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.hebe_fragment_promotion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashierPage = (DiscountView) callback;

        // BI 埋点
        EventTracker.trackEventWithCommon("fin_pay_ddyf_yfpaycard_coupon_choose_sw", new Map[0]);
    }

    private void initViews(View view) {
        // 添加返回按钮
        ImageView backImageView = view.findViewById(R.id.left_imageView);
        // Reuses the shared title bar, swapping the close icon for a back arrow and hiding the
        // logo.
        backImageView.setImageResource(R.drawable.hebe_back);
        backImageView.setOnClickListener(this);

        // 隐藏logo的显示
        view.findViewById(R.id.logo_imageView).setVisibility(View.GONE);
        TextView titleView = view.findViewById(R.id.title_textView);
        titleView.setText(R.string.hebe_select_promotion);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

        // 添加标题右侧的“规则”按钮
        View rule = view.findViewById(R.id.title_right);
        rule.setVisibility(View.VISIBLE);
        rule.setOnClickListener(this);

        ListView listView = view.findViewById(R.id.hebe_promotion_listView);
        // The adapter and the scroll position both come from DiscountView, so onCreate must have
        // set cashierPage before this runs.
        DiscountAdapter adapter = new DiscountAdapter(activity, cashierPage.getDiscounts());
        listView.setAdapter(adapter);
        // indexOf matches by equals and returns -1 when the selected discount is not in the list.
        listView.setSelection(cashierPage.getDiscounts()
                .indexOf(cashierPage.getSelectedDiscount()));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (id == R.id.left_imageView) {
            // 关闭优惠券页面
            if (cashierPage == null) {
                return;
            }
            // Back only calls refreshTotal; this fragment does not remove itself here.
            cashierPage.refreshTotal();
        } else if (id == R.id.title_right) { // 规则按钮
            // 打开优惠规则页面
            Intent goRuleIntent = new Intent(activity, FusionWebActivity.class);
            // HostUtils.isDebug chooses between the debug test host and the production HTTPS
            // address, and UrlBuilder then adds its parameters.
            String hebeGoRulesUrl = HostUtils.isDebug(activity) ?
                    "http://coupon-pages.example:9118/hebe?hebe_goto=coupon_rule" :
                    "https://coupon-pages.example/hebe?hebe_goto=coupon_rule";
            goRuleIntent.putExtra("url", UrlBuilder.buildUrl(hebeGoRulesUrl));
            activity.startActivity(goRuleIntent);
            // BI 埋点
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfpaycard_coupon_info_ck", new Map[0]);
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfpaycard_coupon_info_sw", new Map[0]);
        }
    }
}
