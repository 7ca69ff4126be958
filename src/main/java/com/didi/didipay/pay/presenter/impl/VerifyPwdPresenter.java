/*
 * Presents a password verification page and reports its outcome through a static completion
 * callback as a code, a message and a data map, then finishes the activity. pwdPageStyle 2 uses a
 * separate path for forgot-password and for activity results, which are reported to the caller;
 * other styles only return to password entry. The callback is static and shared across instances.
 * Each instance records its hash at construction so that onDestroy clears the callback only if it
 * has not been replaced since.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidiPayTransformUtls;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.web.DidipayWebActivity;

import app.util.collections.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyPwdPresenter extends BasePwdPresenter {

    public Activity mActivity;

    /**
     * Set through setCallBack before the presenter is constructed, because the constructor
     * captures its hash.
     */
    public static DidipayPageSDK.CompletionCallBack mCompletionCallBack;

    /**
     * Compared in onDestroy, so that a newer page's callback is not cleared by an older page.
     */
    public int mCallBackHashCode;

    //是否需要代签
    public boolean mNeedAgreement = false;


    public VerifyPwdPresenter(Activity activity, DDPSDKVerifyPwdPageParams verifyPwdPageParams) {
        // With a null activity or null params, every field keeps its default, including
        // mPageParams.
        if (activity == null || verifyPwdPageParams == null) {
            return;
        }
        this.mActivity = activity;
        this.mPageParams = verifyPwdPageParams;
        if (mCompletionCallBack != null) {
            mCallBackHashCode = mCompletionCallBack.hashCode();
        }
        if (verifyPwdPageParams.agreementParams != null) { // 代签不为空
            // True only when needOpenAgreement is "1" and agreementSelected is 1; "1" with 0 gives
            // false.
            mNeedAgreement = "1".equals(verifyPwdPageParams.agreementParams.needOpenAgreement)
                    && 1 == verifyPwdPageParams.agreementParams.agreementSelected;
        }
    }

    /**
     * needAgreement is removed when no agreement was requested. The callback runs before the
     * activity finishes, and the activity finishes even when no callback is set.
     */
    private void completeCallBack(final DDPSDKCode code, final String msg, final Map data) {
        if (mCompletionCallBack != null) {
            if (mPageParams.agreementParams == null || TextUtils.isEmpty(mPageParams.agreementParams.needOpenAgreement)) {
                //为空，不需要代签,去掉对应返回的
                data.remove("needAgreement");
            }
            mCompletionCallBack.onComplete(code, msg, data);
        }
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Outside style 2, a returning web page only brings back a cleared password entry.
     */
    private void completeCallBack(int requestCode, int resultCode, Intent extra) {
        if (mView != null) {
            ((IPasswordView)mView).showContent();
            mView.clearPassword();
        }
    }

    @SuppressWarnings(value = "unchecked")
    private void completeCallBackForCashier(int requestCode, int resultCode, Intent extra) {

        if (mPageParams.pwdPageStyle != 2) {
            return;
        }
        if (extra == null) {
            extra = new Intent();
        }
        Map data = new HashMap();
        data.put("needAgreement", mNeedAgreement ? "1" : "0");
        // Any result other than 131074 is reported as cancel.
        DDPSDKCode code = DDPSDKCode.DDPSDKCodeCancel;
        if (resultCode == 131074) {
            code = DDPSDKCode.DDPSDKCodeSuccess;
        }
        if (requestCode == 4097) {
            //忘记密码
            String sessionId = TextUtils.isEmpty(extra.getStringExtra("sessionId")) ? "" : extra.getStringExtra("sessionId");
            data.put("tokenType", "forgetPwd");
            data.put("token", sessionId);
            data.put("payPwdToken", sessionId);
            data.put("pay_password_token", sessionId);
        } else if (requestCode == 4098) {
            //设置密碼
            String needOpenAgreement = extra.getStringExtra("needAgreement");
            // Any value other than "1", such as null or "2", is reported as "0".
            if (TextUtils.isEmpty(needOpenAgreement) || !"1".equals(needOpenAgreement)) {
                needOpenAgreement = "0";
            }
            data.put("needAgreement", needOpenAgreement);
            String bindCardToken = TextUtils.isEmpty(extra.getStringExtra("bindCardToken")) ? "" : extra.getStringExtra("bindCardToken");
            // Token fields are added only on success; a cancelled set-password result carries only
            // needAgreement.
            if (resultCode == 131074) {
                data.put("tokenType", "setPwd");
                data.put("token", bindCardToken);
                data.put("pay_password_token", bindCardToken);
                data.put("payPwdToken", bindCardToken);
            }
        }
        completeCallBack(code, "", data);

    }

    public static void setCallBack(DidipayPageSDK.CompletionCallBack callBack) {
        mCompletionCallBack = callBack;
        return;
    }

    /**
     * Finishes with RESULT_CANCELED, then reports cancel with null data.
     */
    private void doBack() {
        // The cancel report passes null data.
        if (mActivity != null) {
            mActivity.setResult(Activity.RESULT_CANCELED);
            mActivity.finish();
        }
        if (mCompletionCallBack != null) {
            mCompletionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, "关闭验证页面", null);
        }
    }


    // ----------------------------BasePresenter------------------------------
    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void verifySuccess(DidipayVerifyBaseResponse response) {
        mView.showSuccess(getContext().getResources().getString(R.string.didipay_verify_success));
        // The 500 ms delay keeps the success message visible before the callback runs and the
        // activity finishes.
        mView.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Data is the ext info of the response plus needAgreement; payPwdToken copies
                // pay_password_token, which stays null if that key is absent.
                Map data = DidipayUrlUtils.addParam(DidipayTransUtil.getExtInfo(response.data), "needAgreement", mNeedAgreement ? "1" : "0");
                data.put("tokenType", "verifyPwd");
                data.put("payPwdToken", data.get("pay_password_token"));
                completeCallBack(DDPSDKCode.DDPSDKCodeSuccess, response.errmsg, data);
            }
        }, 500);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extra) {
        if (mPageParams.pwdPageStyle != 2) {
            completeCallBack(requestCode, resultCode, extra);
        } else {
            completeCallBackForCashier(requestCode, resultCode, extra);
        }

    }

    @Override
    public void doContractClick(boolean close) {
        // The agreement flag follows the contract checkbox state passed in.
        mNeedAgreement = close;
    }

    @Override
    public void onProtocolClick() {
        // Opens the agreement page only when the agreement params carry a non-empty URL.
        if (mPageParams.agreementParams != null && !TextUtils.isEmpty(mPageParams.agreementParams.agreementInfoUrl)) {
            DidipayPageSDK.openNativeWeb(mActivity, mPageParams.agreementParams.agreementInfoUrl ,null, null);
        }
    }

    @Override
    public void onForgotPasswordClick() {
        // Does nothing until control info with a forgot-password URL is available.
        if (mCtrlInfo == null || TextUtils.isEmpty(mCtrlInfo.forget_password_url)) {
            return;
        }
        if (mPageParams.pwdPageStyle != 2) {
            // Outside style 2, only channelId is appended to the URL, and the ticket goes to the
            // web page through its params.
            DidipayPageSDK.addEmptyCallBack();
            AbsParams payPageParams = getPayParams();
            Map<String, String> extInfoAttr = new HashMap<>();
            if (payPageParams != null) {
                String channelId = OmegaUtils.getChannelId(payPageParams);
                extInfoAttr.put("channelId", channelId);
            }
            String h5Url = DidipayUrlUtils.appendParams(mCtrlInfo.forget_password_url, extInfoAttr);
            DidipayWebParams webParams = new DidipayWebParams();
            webParams.url = h5Url;
            webParams.ticket = mPageParams.token;
            Intent intent = new Intent();
            intent.putExtra("didipay_extra_key_model", webParams);
            intent.setClass(mActivity, DidipayWebActivity.class);
            mActivity.startActivityForResult(intent, 4097);
            OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
        } else {

            // Style 2 appends the caller's full ext info, plus channelId and the same ext info as
            // a JSON string under ext_info.
            AbsParams payPageParams = getPayParams();
            Map<String,String> extInfo = new HashMap<>();
            if (payPageParams != null) {
                String channelId = OmegaUtils.getChannelId(payPageParams);
                if (!CollectionUtils.isEmpty(payPageParams.extInfo)) {
                    extInfo.putAll(payPageParams.extInfo);
                }
                extInfo.put("channelId", channelId);
                extInfo.put("ext_info", DidipayUrlUtils.mapToJson(payPageParams.extInfo));
            }
            String url = DidipayUrlUtils.appendParams(mCtrlInfo.forget_password_url, extInfo);
            gotoWebActivityForCashier(url, 4097);
            OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", DidiPayTransformUtls.changeMapStringInObject(extInfo));
        }
    }

    @Override
    public void onClose() {
        doBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base back handling runs first, then the page finishes and reports cancel.
        doBack();
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference; the static callback is cleared only if it is still the one
        // captured at construction.
        mActivity = null;
        if (mCompletionCallBack != null && mCompletionCallBack.hashCode() == mCallBackHashCode) {
            mCompletionCallBack = null;
        }
    }
}
