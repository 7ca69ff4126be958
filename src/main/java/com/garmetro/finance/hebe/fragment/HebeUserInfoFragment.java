/*
 * Shows an authorization pop-up built from the user's info and moves the payment flow on, based on
 * what that info says. onViewCreated binds the views and reads the from-H5 flag from the
 * arguments. It then restyles the H5 variant and starts the user-info query, whose callback
 * reaches updateUI through the static handleUserInfo. updateUI either skips the pop-up and moves
 * on, or fills the title, texts, content rows and agreement line. Moving on means reporting a
 * status to the stored cashier callback when opened from H5, or opening face verification or a
 * business-info query otherwise. The private methods that move on finish the host activity, and
 * the static handle methods give the listener and callback classes access to private members.
 */
package com.garmetro.finance.hebe.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;

import app.normerix.pay.HebePay;
import hebe.pay.listener.UserInfoClickListener;
import hebe.pay.listener.UserInfoLoadCallback;
import app.normerix.pay2.HebePayClient;
import app.ui.view.DisplayUtils;
import app.util7.EventTracker;
import sdk.hybrid.bridge.JsCallback2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类作用： 用户信息pop浮层展示
 *
 */
public class HebeUserInfoFragment extends HebeBaseFragment {

    /**
     * Argument key for the from-H5 flag; newInstance writes it and onViewCreated reads it, so a
     * fragment made without newInstance has null arguments there.
     */
    public static final String KEY_IS_FROM_H5 = "key_is_from_h5";

    public TextView titleView;
    public TextView subtitleView;
    public TextView protocolView;
    public TextView cancelView;
    public TextView confirmView;
    public LinearLayout contentContainer;
    public View rootView;
    public View mContainer;

    /**
     * Set in onViewCreated before queryUserInfo runs; it picks the H5 styling, the agreement
     * highlight color and whether outcomes go to the cashier callback instead of the native flow.
     */
    public boolean fromH5;

    /**
     * Built once with this fragment and shared by both buttons, which carry
     * userInfo.ifShowContract as their tag.
     */
    public View.OnClickListener clickListener = new UserInfoClickListener(this);

    /**
     * Sends {"status": result} to the JS callback that the bridge's showAuthContract stored, and
     * does nothing when none was stored; here "1" is sent when proceeding and "0" when the pop-up
     * is skipped.
     */
    private void notifyCashierResult(String result) {
        JsCallback2 cashierPayer = HebePay.getInstance().getCashierPayer();
        if (null == cashierPayer) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", result);
            cashierPayer.onCallBack(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one inflated row per non-empty string, in list order; a null or empty list adds
     * nothing, and rows are appended, so calling again would add them a second time.
     */
    private void addContentItemAuth(List<String> content) {
        if ((null != content) && (!content.isEmpty())) {
            int size = content.size();
            for (int i = 0; i < size; i++) {
                String item = content.get(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                View contentItem = getLayoutInflater().inflate(R.layout.hebe_content_item, null);
                TextView textView = contentItem.findViewById(R.id.hebe_content_item_tv);
                textView.setText(item);

                initContentItem(contentItem);

                contentContainer.addView(contentItem);
            }
        }
    }

    /**
     * Applies the fixed gray color and 16sp size to a row; a null row is ignored.
     */
    private void initContentItem(View contentItem) {
        if (null == contentItem) {
            return;
        }
        TextView textView = contentItem.findViewById(R.id.hebe_content_item_tv);
        textView.setTextColor(Color.parseColor("#666F83"));
        textView.setTextSize(16);
    }

    /**
     * From H5, reports "1" to the cashier callback; otherwise queries business info with the given
     * contract flag; either way the activity is then finished, unless it is no longer valid.
     */
    private void proceedToNextStage(boolean ifShowContract) {
        if (!isActivityValid()) {
            return;
        }
        if (fromH5) {
            notifyCashierResult("1");
            activity.finish();
        } else {
            HebePay.getInstance().queryBizInfo(activity, ifShowContract);
            activity.finish();
        }
    }

    /**
     * The agreement line shows only when the flag is true and an agreement exists; otherwise it is
     * GONE and takes no space.
     */
    private void showAgreement(boolean showAgreement, HebeUserInfo.AgreementBean agreement) {
        if (showAgreement && (null != agreement)) {
            protocolView.setVisibility(View.VISIBLE);
            setUpTextView(agreement);
        } else {
            protocolView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached in the field and returned again when the view is recreated,
        // so mContainer is looked up once.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.hebe_fragment_userinfo, null);
            mContainer = rootView.findViewById(R.id.hebe_root);
        }
        return rootView;
    }

    private void queryContractInfoApi(HebeUserInfo userInfo) {
        if (!isActivityValid()) {
            return;
        }
        // A null userInfo counts as showing the contract (true).
        HebePay.getInstance().queryBizInfo(activity, null == userInfo ? true : userInfo.ifShowContract);
        activity.finish();
    }

    private void goToNextProcess(HebeUserInfo userInfo) {
        if (!isActivityValid()) {
            return;
        }
        queryContractInfoApi(userInfo);
    }

    /**
     * Used when identity already counts as verified: opens the face page, then finishes the
     * activity.
     */
    private void signContract() {
        if (!isActivityValid()) {
            return;
        }
        HebePay.getInstance().openFacePage(activity);
        activity.finish();
    }

    /**
     * Builds the title followed by each agreement name, coloring each name blue for H5 or orange
     * otherwise; e.g. title "Read " with names "A" and "BC" gives "Read ABC" with spans [5,6) and
     * [6,8).
     */
    private void setUpTextView(HebeUserInfo.AgreementBean agreement) {
        if (null == agreement) {
            return;
        }
        String sdkAgreementTitle = agreement.sdkAgreementTitle;
        List<HebeUserInfo.AgreementsBean> agreements = agreement.agreements;
        if ((null == agreements) || (agreements.isEmpty())) {
            // With no agreement entries only the title, or an empty string, is shown.
            protocolView.setText(defaultIfEmpty(sdkAgreementTitle, ""));
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(defaultIfEmpty(sdkAgreementTitle, ""));
        int size = agreements.size();
        for (int i = 0; i < size; i++) {
            HebeUserInfo.AgreementsBean agreementsBean = agreements.get(i);
            if (agreementsBean != null) {
                ssb.append(agreementsBean.name);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(fromH5 ? "#2F86F6" : "#FF7F41"));
                // The span start is the offset where the name was just appended.
                int indexOf = ssb.length() - agreementsBean.name.length();
                ssb.setSpan(colorSpan, indexOf, indexOf + agreementsBean.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        protocolView.setText(ssb);
    }

    /**
     * Only the H5 variant is restyled; the native one keeps the layout's styles.
     */
    private void initUI(boolean fromH5) {

        if (!fromH5) {
            return;
        }
        titleView.setTextSize(20);
        titleView.setTextColor(Color.parseColor("#111A34"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 26.0F);

        subtitleView.setTextSize(14);
        subtitleView.setTextColor(Color.parseColor("#666F83"));

        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        contentLayoutParams.topMargin = DisplayUtils.dp2px(getContext(), 21.0F);

        cancelView.setTextSize(18);
        cancelView.setTextColor(Color.parseColor("#2F86F6"));
        cancelView.setBackgroundResource(R.drawable.hebe_cancel_bg);

        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int paddingSize = getContext().getResources().getDimensionPixelSize(R.dimen.hebe_userinfo_padding);
        int maxContent = screenWidth - paddingSize;

        // Cancel, gap and confirm split the content width 240:20:410 out of 670; e.g. 1080px
        // screen minus 60px padding gives 1020, so widths 365, 30 and 624 after integer division.
        int cancelWidth = maxContent * 240 / 670;
        cancelView.setWidth(cancelWidth);

        // getView() returns the view onCreateView produced, since this runs from onViewCreated.
        TextView middleView = getView().findViewById(R.id.hebe_middle);
        middleView.setWidth(maxContent * 20 / 670);

        confirmView.setTextSize(18);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setBackgroundResource(R.drawable.hebe_confirm_btn_bg);
        confirmView.setWidth(maxContent * 410 / 670);

    }

    /**
     * Passes this fragment to the callback, which reports back through the static handle methods.
     */
    private void queryUserInfo() {
        HebePayClient.getInstance().queryUserInfo(new UserInfoLoadCallback(this));
    }

    /**
     * Falls back to temp when source is null or empty; a whitespace-only source is kept as is.
     */
    private String defaultIfEmpty(String source, String temp) {
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return temp;
    }

    /**
     * Stores the flag in the arguments Bundle that onViewCreated later reads.
     */
    public static HebeUserInfoFragment newInstance(boolean fromH5) {
        HebeUserInfoFragment fragment = new HebeUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FROM_H5, fromH5);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 供点击监听和用户信息回调调用
    public static void handleProceed(HebeUserInfoFragment fragment, boolean ifShowContract) {
        fragment.proceedToNextStage(ifShowContract);
    }

    /**
     * Lets outside listener classes read the private flow flag.
     */
    public static boolean isFromH5(HebeUserInfoFragment fragment) {
        return fragment.fromH5;
    }

    public static void handleCashierResult(HebeUserInfoFragment fragment, String result) {
        fragment.notifyCashierResult(result);
    }

    public static void handleUserInfo(HebeUserInfoFragment fragment, boolean showAuthPage, HebeUserInfo userInfo) {
        fragment.updateUI(showAuthPage, userInfo);
    }

    /**
     * Null info proceeds at once with the contract flag false; showAuthPage false skips the
     * pop-up; otherwise the pop-up is filled.
     */
    private void updateUI(boolean showAuthPage, HebeUserInfo userInfo) {
        if (null == userInfo) {
            // 进入下一阶段
            proceedToNextStage(false);
            return;
        }
        // Without the pop-up, H5 reports "0" and finishes; natively, missing pay params or
        // business info fall back to the contract query, and verified identity goes straight to
        // signing.
        if (!showAuthPage) {
            if (!isActivityValid()) {
                return;
            }
            if (fromH5) {
                notifyCashierResult("0");
                activity.finish();
                return;
            }

            HebePayParams payParams = HebePay.getInstance().getPayParams();
            if ((null == payParams) || (TextUtils.isEmpty(payParams.getBizInfo()))) {
                goToNextProcess(userInfo);
                return;
            }

            // The business info travels as a JSON string inside the pay params and is parsed here.
            HebePayParams.BizInfo bizInfo = new Gson().fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class);
            if (null == bizInfo) {
                goToNextProcess(userInfo);
                return;
            }

            // Counts as verified when isIdAuth is 1, or when both name and ID are present and not
            // the text "null".
            boolean skipAuth = isIdentityVerified(bizInfo.isIdAuth, userInfo.realName, userInfo.idNo);
            if (skipAuth) {
                signContract();
                return;
            }
            queryContractInfoApi(userInfo);
            return;
        }

        // The container is made visible before authPop is checked, so a null authPop leaves the
        // pop-up showing with the layout's default texts.
        mContainer.setVisibility(View.VISIBLE);
        HebeUserInfo.AuthPopBean authPop = userInfo.authPop;
        if (null == authPop) {
            return;
        }
        titleView.setText(defaultIfEmpty(authPop.title, "示例月付"));
        subtitleView.setText(defaultIfEmpty(authPop.subTitle, "您同意示例月付获取您在示例平台留存的以下信息开通服务"));
        cancelView.setText(defaultIfEmpty(authPop.cancelButtonValue, "取消"));
        confirmView.setText(defaultIfEmpty(authPop.confirmButtonValue, "确认"));
        // The contract flag rides on both button tags so the shared click listener can pass it to
        // handleProceed.
        cancelView.setTag(userInfo.ifShowContract);
        confirmView.setTag(userInfo.ifShowContract);

        addContentItemAuth(authPop.content);

        showAgreement(authPop.showAgreement, authPop.agreement);

        // Exposure event is logged only after the pop-up has been filled.
        EventTracker.trackEvent("fin_pay_ddyf_realname_authorization_window_sw");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.hebe_title);
        subtitleView = view.findViewById(R.id.hebe_subtitle);
        protocolView = view.findViewById(R.id.hebe_protocal);
        cancelView = view.findViewById(R.id.hebe_cancel);
        confirmView = view.findViewById(R.id.hebe_confirm);
        contentContainer = view.findViewById(R.id.hebe_info_container);

        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);

        // Must be read before queryUserInfo, because updateUI branches on fromH5.
        fromH5 = getArguments().getBoolean(KEY_IS_FROM_H5);
        initUI(fromH5);

        queryUserInfo();
    }

    private boolean areBothValid(String realName, String idNo) {
        // The text "null", in any letter case, counts as missing, just like an empty value.
        if (TextUtils.isEmpty(realName) || "null".equalsIgnoreCase(realName)) {
            return false;
        }
        if (TextUtils.isEmpty(idNo) || "null".equalsIgnoreCase(idNo)) {
            return false;
        }
        return true;
    }

    private boolean isIdentityVerified(int isIdAuth, String realName, String idNo) {
        return isIdAuthPassed(isIdAuth) || areBothValid(realName, idNo);
    }

    private boolean isIdAuthPassed(int isIdAuth) {
        // Only 1 passes; any other value leaves the decision to the name and ID check.
        return isIdAuth == 1;
    }

}
