/*
 * Stand-in for the wallet SDK's pay task (outside code, a payment service: not rebuilt). The
 * wallet's pay screen and its server are not had, so a wallet pay is never paid: the caller's
 * callback hears onFailed, as the backend stand-in answers every pay call unpaid.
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

    private DidipayTask() {
    }

    public static DidipayTask getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, DDPSDKPayParams params, CallBack callBack) {
        if (callBack != null) {
            callBack.onFailed();
        }
    }
}
