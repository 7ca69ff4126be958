/*
 * Hands a prepay order to the DidipayTask SDK. pay copies the fields of prepayInfo.ddpayModel into
 * a DDPSDKPayParams, adds a device number and the UTM info given at construction, and starts the
 * SDK payment. Success calls mCallBack.onComplete directly, while failure and cancel post a
 * DidipayErrorTask to the main looper with codes 0 and 1; each outcome then reports its matching
 * ThirdPayResult through onPayResult. Every input counts as supported and enabled.
 */
package com.didi.universal.pay.sdk.method.didipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.pay.didipay.DidipayErrorTask;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.universal.pay.sdk.method.internal.PayConstant;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DidipayModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import base.util.CommonParamsUtil;
import com.didi.pay.util.log.DidipayLogUtil;

public class DidipayMethod<T extends PrepayInfo> extends PayMethod {
    public static final String TAG = "DidipayMethod";
    /**
     * Set once by the constructor and attached to every payment through setUtmInfo; null when the
     * one-argument constructor is used.
     */
    public DidipayUtmInfo mUtmInfo;

    public DidipayMethod(Context context) {
        // Passing null makes the two-argument constructor log the "utmInfo not assigned" error.
        this(context, null);
    }

    public DidipayMethod(Context context, DidipayUtmInfo didipayUtmInfo) {
        super(context);
        this.mUtmInfo = didipayUtmInfo;
        if (this.mUtmInfo == null) {
            DidipayLogUtil.logError("PayMethod", "DidipayMethod", "DidipayMethod created, utmInfo not assigned.");
        } else {
            DidipayLogUtil.logInfo("PayMethod", "DidipayMethod", "DidipayMethod created, utmInfo: " + this.mUtmInfo);
        }
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        // prepayInfo itself must be non-null. Without a ddpayModel, pay returns with no callback
        // and no onPayResult, so no outcome is reported.
        final DidipayModel ddpayModel = prepayInfo.ddpayModel;
        if (ddpayModel == null) {
            return;
        }
        DDPSDKPayParams dDPSDKPayParams = new DDPSDKPayParams();
        // Concatenation with "" turns each field into a String; a null reference becomes the text
        // "null".
        dDPSDKPayParams.merchant_id = "" + ddpayModel.merchant_id;
        dDPSDKPayParams.noncestr = "" + ddpayModel.nonceStr;
        dDPSDKPayParams.out_trade_no = "" + ddpayModel.out_trade_no;
        dDPSDKPayParams.prepay_id = "" + ddpayModel.prepayid;
        dDPSDKPayParams.sign = "" + ddpayModel.sign;
        dDPSDKPayParams.timestamp = "" + ddpayModel.timeStamp;
        try {
            // If the lookup throws, device_no falls back to an empty string and the payment still
            // starts.
            dDPSDKPayParams.device_no = CommonParamsUtil.getParam(this.mContext, "suuid");
        } catch (Exception e) {
            dDPSDKPayParams.device_no = "";
            e.printStackTrace();
        }
        dDPSDKPayParams.sign_type = ddpayModel.sign_type;
        dDPSDKPayParams.setUtmInfo(this.mUtmInfo);
        DidipayTask.getInstance().pay(this.mContext, dDPSDKPayParams, new DidipayTask.CallBack() {
            @Override
            public void onSuccess() {
                DidipayLogUtil.logInfo("PayMethod", "DidipayMethod", "onSuccess");
                // Only the success path calls onComplete directly; failure and cancel go through
                // postCallback instead.
                if (DidipayMethod.this.mCallBack != null) {
                    DidipayMethod.this.mCallBack.onComplete();
                }
                DidipayMethod.this.onPayResult(ThirdPayResult.PAY_SUCCESS);
            }

            @Override
            public void onFailed() {
                DidipayLogUtil.logError("PayMethod", "DidipayMethod", "onFailed");
                // Failure posts code 0 and cancel posts code 1, both with an empty message.
                DidipayMethod.this.postCallback(0, "");
                DidipayMethod.this.onPayResult(ThirdPayResult.PAY_FAIL);
            }

            @Override
            public void onCancel() {
                DidipayLogUtil.logError("PayMethod", "DidipayMethod", "onCancel");
                DidipayMethod.this.postCallback(1, "");
                DidipayMethod.this.onPayResult(ThirdPayResult.PAY_CANCEL);
            }
        });
    }

    private void postCallback(int i, String str) {
        // A new main-looper Handler is built on each call. The task runs asynchronously on the
        // main thread, so it is not ordered before the onPayResult call that follows postCallback.
        new Handler(Looper.getMainLooper()).post(new DidipayErrorTask(this, i, str));
    }

    @Override
    public <T> boolean isSupported(T t) {
        return true;
    }

    @Override
    public <T> boolean isEnabled(T t) {
        return true;
    }

    @Override
    public int getMethodCode() {
        // DIDIPAY_CODE is 166, defined in PayConstant.PayCodes.
        return PayConstant.PayCodes.DIDIPAY_CODE;
    }

    @Override
    public int getChannelCode() {
        return 0;
    }
}
