/*
 * Implements a payment method that accepts every model. When the prepay info's resultType is -1 it
 * opens the Didipay native password-verification page, whose listener is built around this
 * instance; any other resultType completes the callback at once. Coded results are posted to the
 * main thread through an UpgradeConfig task. Static accessors expose a given instance's callback
 * and notification methods to other classes.
 */
package com.didi.universal.pay.sdk.method.change;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import shared.core.universal.pay.method.impl.change.UpgradeConfig;
import shared.core.universal.pay.method.impl.change.VerifyPwdListener;
import base.util.CommonParamsUtil;

public class ChangePayMethod extends PayMethod{

	public ChangePayMethod(Context context) {
		super(context);
	}

	/**
	 * The lettered getters and notifiers are identical to their unlettered forms, each forwarding
	 * to the same field or method.
	 */
	public static PayMethod.PayCallBack getCallBack(ChangePayMethod method) {
		return method.mCallBack;
	}

	public static PayMethod.PayCallBack getCallBackB(ChangePayMethod method) {
		return method.mCallBack;
	}

	public static void notifyPayResultC(ChangePayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static PayMethod.PayCallBack getCallBackD(ChangePayMethod method) {
		return method.mCallBack;
	}

	public static void notifyPayResult(ChangePayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static void notifyPayResultB(ChangePayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static PayMethod.PayCallBack getCallBackC(ChangePayMethod method) {
		return method.mCallBack;
	}

	public static void notifyResultCode(ChangePayMethod method, int resultCode, String resultMsg) {
		method.postResult(resultCode, resultMsg);
	}

	@Override
	public <T> boolean isSupported(T model) {
		return true;
	}

	@Override
	public <T> boolean isValid(T model) {
		return true;
	}

	@Override
	public void pay(PrepayInfo prepayInfo) {
		if(prepayInfo.resultType == -1){
			verifyPassword();
		}else{
			// With no callback registered, a payment that needs no verification finishes silently.
			if (mCallBack != null) {
				mCallBack.onComplete();
			}
		}
	}


	/**
	 * 验密
	 */
	private void verifyPassword() {
		DDPSDKVerifyPwdPageParams verifyPwdPageParams = new DDPSDKVerifyPwdPageParams();
		// The page receives the token read from this context's common parameters under "token".
		verifyPwdPageParams.token = CommonParamsUtil.getParam(mContext,"token");
		DidipayPageSDK.verifyPwdNativeWithParams(mContext, verifyPwdPageParams, new VerifyPwdListener(this));
	}




	@Override
	public int getPayType() {
		return 0;
	}


	@Override
	public int getChannelId() {
		return 180;
	}




	/**
	 * Posts the result to the main thread.
	 */
	private void postResult(final int resultCode , final String resultMsg) {
		// A new main-looper Handler is made for each call, so the result arrives asynchronously
		// even when the call comes from the main thread.
		new Handler(Looper.getMainLooper()).post(new UpgradeConfig(this,resultCode,resultMsg));
	}

}
