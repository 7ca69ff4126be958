/*
 * A pay method whose pay ignores its input and only fires the completion callback when one is set.
 * It treats every input as supported and enabled, and it reports zero for both its method code and
 * its channel code.
 */
package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class InnerPayMethod extends PayMethod {
    public InnerPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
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
        return 0;
    }

    @Override
    public int getChannelCode() {
        return 0;
    }
}
