/*
 * Stand-in for the wallet SDK's pay task (outside code, a payment service: not rebuilt). The
 * wallet's pay screen and its server are not had, so a wallet pay is never paid: the caller's
 * callback hears onFailed, as the backend stand-in answers every pay call unpaid. The task keeps
 * the params of the last pay it was given (the wallet's task info service reads them).
 */
package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

public final class DidipayTask {

    private static final DidipayTask INSTANCE = new DidipayTask();

    /** The outcome of one wallet pay. */
    public interface CallBack {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    private DDPSDKPayParams payParams;

    private DidipayTask() {
    }

    public static DidipayTask getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, DDPSDKPayParams params, CallBack callBack) {
        payParams = params;
        if (callBack != null) {
            callBack.onFailed();
        }
    }

    public DDPSDKPayParams getPayParams() {
        return payParams;
    }

    /** The last pay's extra (utm) info; null before any pay. */
    public java.util.Map<String, String> getExtInfo() {
        return payParams == null ? null : payParams.extInfo;
    }
}
