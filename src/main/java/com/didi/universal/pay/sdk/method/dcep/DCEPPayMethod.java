/*
 * Pays through the DCEP SDK task. It builds pay parameters from a DCEP model plus the method's
 * token, launches DcepTask.pay on the hosting activity, and maps the three outcomes to this
 * method's result reporting. Cancel and failure post a result code to the main thread and notify a
 * third-party result; success completes the callback if one is set and then notifies success. The
 * static accessors give the anonymous callback reach into the instance's callback and
 * notifications.
 */
package com.didi.universal.pay.sdk.method.dcep;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DCEPModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.DcepTask;

import app.pay.dcep.DcepErrorTask;
import shared.core.pay.base.util.PayLogUtil;

public class DCEPPayMethod<T extends PrepayInfo> extends PayMethod {
	public static final String TAG = "DCEPPayMethod";

	public DCEPPayMethod(Context context) {
		super(context);
	}

	public static PayMethod.PayCallBack getCallBack(DCEPPayMethod method) {
		return method.mCallBack;
	}

	public static PayMethod.PayCallBack getCallBackB(DCEPPayMethod method) {
		return method.mCallBack;
	}

	public static void notifyPayResultC(DCEPPayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static PayMethod.PayCallBack getCallBackD(DCEPPayMethod method) {
		return method.mCallBack;
	}

	public static void notifyPayResult(DCEPPayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static void notifyPayResultB(DCEPPayMethod method, ThirdPayResult result) {
		method.notifyThirdPayResult(result);
	}

	public static PayMethod.PayCallBack getCallBackC(DCEPPayMethod method) {
		return method.mCallBack;
	}

	public static void notifyResultCode(DCEPPayMethod method, int resultCode, String resultMsg) {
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

		DCEPModel dcepModel = com.didi.universal.pay.sdk.method.model.DCEPModel;
		// Without a model the method returns without notifying any callback, so the caller never
		// receives a result.
		if (dcepModel == null) {
			return;
		}

		DcepPayParams.Builder builder =new DcepPayParams.Builder(mToken,dcepModel.payTicket,dcepModel.merchantId,dcepModel.orderNo,"303")
				.setCityId(dcepModel.cityId)
				.setLat(dcepModel.lat)
				.setLng(dcepModel.lng);

		// mContext is cast to Activity, which succeeds only when the method was built with an
		// activity context, as needsActivity signals.
		DcepTask.getInstance().pay((Activity) mContext, builder.build(), new DcepTask.CallBack() {
			@Override
			public void onCancel() {
				PayLogUtil.warn("PayMethod", "DCEPPayMethod", "onCancel");
				// Cancel posts code 1 with an empty message, then reports PAY_CANCEL; the posted
				// code is delivered later on the main thread.
				notifyResultCode(DCEPPayMethod.this,1,"");
				notifyPayResultC(DCEPPayMethod.this,ThirdPayResult.PAY_CANCEL);
			}

			@Override
			public void onFailed() {
				PayLogUtil.warn("PayMethod", "DCEPPayMethod", "onFailed");
				// Failure follows the same order, using code 0 and PAY_FAIL.
				notifyResultCode(DCEPPayMethod.this,0,"");
				notifyPayResultB(DCEPPayMethod.this,ThirdPayResult.PAY_FAIL);
			}

			@Override
			public void onSuccess() {
				PayLogUtil.info("PayMethod", "DCEPPayMethod", "onSuccess");
				// The check and the call read the same mCallBack field through two accessors, so
				// onComplete runs only when a callback is set.
				if (getCallBack(DCEPPayMethod.this) != null) {
					getCallBackB(DCEPPayMethod.this).onComplete();
				}
				notifyPayResult(DCEPPayMethod.this,ThirdPayResult.PAY_SUCCESS);
			}
		});
	}

	@Override
	public int getPayType() {
		return 0;
	}

	@Override
	public int getChannelId() {
		return 302;
	}



	@Override
	public boolean needsActivity() {
		return true;
	}


	/**
	 * Posts the result to the main thread.
	 */
	private void postResult(final int resultCode , final String resultMsg) {
		new Handler(Looper.getMainLooper()).post(new DcepErrorTask(this,resultCode,resultMsg));
	}

}
