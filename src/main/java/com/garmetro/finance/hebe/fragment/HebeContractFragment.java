/*
 * Runs the auto-pay signing page and reports the user's choice through the sign callback held by
 * the HebePay singleton. onCreateView derives three tracking values (scene, contract type, guide
 * flag) from HebePay's pay params and contract info, and every event from this page carries them.
 * onViewCreated wires the buttons, hides the skip button for contract type "4" and highlights the
 * agreement name in the tip text. For contract type "1", agreeing finishes the page at once with
 * onSignWithUrl; any other type starts createContract with a ContractResultCallback. The agreement
 * text opens a web page in FusionWebActivity.
 */
package com.garmetro.finance.hebe.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionWebActivity;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.R;

import hebe.pay.listener.ContractResultCallback;
import app.normerix.pay.HebeConstants;
import app.normerix.pay2.HebePayClient;
import app.util7.ClickGuard;
import app.util7.EventTracker;
import app.util7.UrlBuilder;
import app.normerix.pay.HebePay;

import app.sdk.fusion.util.HostUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HebeContractFragment extends HebeBaseFragment implements View.OnClickListener {

    public TextView agreementTextView;
    /**
     * The three tracking fields are filled in onCreateView and copied into the parameters of each
     * click event.
     */
    public String sourceScene; //支付场景
    public String payType; //支付类型
    public String guideFlag; //创单开通标志


    public static HebeContractFragment newInstance() {
        return new HebeContractFragment();
    }


    /**
     * Colors the agreement name where it first appears in the tip. Example: tip "Read Terms now"
     * and name "Terms" give flag 5 and len 5, so the span is 5 to 10. If the tip lacks the name,
     * flag is -1 and setSpan throws.
     */
    private void highlightAgreementTip() {
        String str = activity.getResources().getString(R.string.hebe_agreement);
        String tipStr = activity.getResources().getString(R.string.hebe_agreement_tip);
        int flag = tipStr.indexOf(str);//起始点
        int len = str.length();//高亮长度
        SpannableString ss = new SpannableString(tipStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5878B4")), flag, flag + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(ss);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //签约页相关的EventID添加上参数：支付场景、支付方式、开通状态
        if (HebePay.getInstance().getPayParams() != null && !TextUtils.isEmpty(HebePay.getInstance().getPayParams().getSourceScene())) {
            sourceScene = HebePay.getInstance().getPayParams().getSourceScene();
        } else {
            // "3" is used when pay params are missing or their scene is empty.
            sourceScene = "3";
        }
        // payType falls back to "" when there is no contract info.
        payType = HebePay.getInstance().getContractInfo() != null ? HebePay.getInstance().getContractInfo().getContractType() : "";
        // The bizInfo JSON is parsed twice, once for the null test and again to read
        // createGuideFlag. Gson throws on malformed JSON, and a missing createGuideFlag leaves
        // guideFlag null.
        if (HebePay.getInstance().getPayParams() != null && !TextUtils.isEmpty(HebePay.getInstance().getPayParams().getBizInfo())
                && new Gson().fromJson(HebePay.getInstance().getPayParams().getBizInfo(), HebePayParams.BizInfo.class) != null) {
            guideFlag = new Gson().fromJson(HebePay.getInstance().getPayParams().getBizInfo(), HebePayParams.BizInfo.class).createGuideFlag;
        } else {
            guideFlag = "0";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("yfautopay_set_path", payType);
        param.put("payscene", sourceScene);
        param.put("status", guideFlag);
        // The page-view event is sent every time the view is created, before inflation.
        EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_sw", param);
        return inflater.inflate(R.layout.hebe_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        highlightAgreementTip();
    }


    private void initViews(View view) {
        // All four clickable views share onClick, which tells them apart by id.
        view.findViewById(R.id.hebe_agree_close).setOnClickListener(this);
        view.findViewById(R.id.hebe_jump_btn).setOnClickListener(this);
        view.findViewById(R.id.hebe_agree_btn).setOnClickListener(this);
        view.findViewById(R.id.hebe_agreement_tv).setOnClickListener(this);
        agreementTextView = view.findViewById(R.id.hebe_agreement_tv);
        //支付类型为"4"时不显示跳过按钮
        if (HebePay.getInstance().getContractInfo() == null) {
            // Without contract info, the skip button stays visible.
            return;
        }
        // TextUtils.equals treats a null contract type as not equal, so the skip button stays
        // visible.
        if (TextUtils.equals("4", HebePay.getInstance().getContractInfo().getContractType())) {
            view.findViewById(R.id.hebe_jump_btn).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks do nothing until both the sign callback and the contract info are set.
        // Unlike the identity page, only the agree button is debounced.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() ||
                HebePay.getInstance().getSignCallBack() == null || HebePay.getInstance().getContractInfo() == null) {
            return;
        }
        int id = v.getId();
        // The parameter map is rebuilt on each click from the fields set in onCreateView.
        Map<String, Object> param = new HashMap<>();
        param.put("payscene", sourceScene);
        param.put("yfautopay_set_path", payType);
        param.put("status", guideFlag);
        if (id == R.id.hebe_agree_close) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            //关闭签约页
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_close_ck", param);
            // Close and skip both end with onCancel, but only close sends a tracking event.
            HebePay.getInstance().getSignCallBack().onCancel();
        } else if (id == R.id.hebe_jump_btn) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            //跳过
            HebePay.getInstance().getSignCallBack().onCancel();
        } else if (id == R.id.hebe_agree_btn) {
            //同意协议，开通服务
            if (ClickGuard.isDoubleClick(activity)) {
                return;
            }
            // For contract type "1", onSignWithUrl receives "1" and no signing request is made.
            // setAutoPayPending(true) runs only when HebeConstants.isTrackingEnabled; otherwise the
            // client keeps its earlier value.
            if ("1".equals(HebePay.getInstance().getContractInfo().getContractType())) {
                //支付类型为"1"时不进行签约操作
                if (HebeConstants.isTrackingEnabled) {
                    HebePayClient.getInstance().setAutoPayPending(true);
                }
                activity.finish();
                // finish runs before the callback, and the exit animation is set after it.
                HebePay.getInstance().getSignCallBack().onSignWithUrl("1");
                activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            } else {
                // The activity is not finished here; ContractResultCallback receives this fragment
                // and the event parameters.
                HebePayClient.getInstance().setAutoPayPending(false);
                // "其他支付方式，进行签约操作"
                HebePayClient.getInstance().createContract(new ContractResultCallback(this, param));
            }
            // The open event is sent for both contract branches, after the sign callback or the
            // contract request has been issued.
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_open_ck", param);
        } else if (id == R.id.hebe_agreement_tv) {
            //查看完整服务协议
            Intent intent = new Intent(activity, FusionWebActivity.class);
            // HostUtils.isDebug picks the test or the production host; both URLs carry the same
            // query and pass through UrlBuilder.buildUrl.
            intent.putExtra("url",
                    HostUtils.isDebug(activity) ?
                            UrlBuilder.buildUrl("http://test.payment.example:9118".concat("/hebe")
                                    .concat("?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF"))
                            : UrlBuilder.buildUrl("https://payment.example/hebe"
                                    .concat("?hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF")));
            startActivity(intent);
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_contract_ck", param);
        }
    }


}
