/*
 * Completes a payment at once without contacting any payment service. pay only notifies the
 * registered completion callback, and the method reports itself supported, enabled and direct-pay
 * for every input.
 */
package com.didi.universal.pay.sdk.method.ddcredit;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class DDCreditPayMethod<T extends PrepayInfo> extends PayMethod {
    public DDCreditPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        // The prepay info is ignored; with no callback set the call has no effect.
        CompleteCallback completeCallback = this.mCallBack;
        if (completeCallback != null) {
            completeCallback.onComplete();
        }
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
        // Same value as PayConstant.PayCodes.DDCREDIT_CODE.
        return 161;
    }

    @Override
    public int getChannelCode() {
        return 102;
    }

    @Override
    public boolean isDirectPay() {
        return true;
    }
}
