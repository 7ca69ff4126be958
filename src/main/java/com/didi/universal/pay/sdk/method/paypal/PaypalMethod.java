/*
 * A direct-pay method that never starts a payment itself. pay fires the completion callback only
 * for certain prepay result types, and its method code 152 equals
 * PayConstant.PayCodes.PAYPAL_CODE.
 */
package com.didi.universal.pay.sdk.method.paypal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class PaypalMethod extends PayMethod {
    public static final String TAG = "PaypalMethod";

    @Override
    public <T> boolean isSupported(T t) {
        // The cast throws ClassCastException for an argument that is not a PrepayInfo; a null
        // argument returns false.
        return ((PrepayInfo) t) != null;
    }

    @Override
    public boolean isDirectPay() {
        return true;
    }

    public PaypalMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        // A null prepayInfo throws here.
        int i = prepayInfo.resultType;
        // Result types 0, 2, 3 and 4 complete; any other value, such as 1, leaves the callback
        // uncalled.
        if (i == 0 || i == 2 || i == 3 || i == 4) {
            CompleteCallback completeCallback = this.mCallBack;
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        }
    }

    @Override
    public <T> boolean isEnabled(T t) {
        return true;
    }

    @Override
    public int getMethodCode() {
        return 152;
    }

    @Override
    public int getChannelCode() {
        return 0;
    }
}
