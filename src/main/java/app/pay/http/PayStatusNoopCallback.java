/*
 * PayStatus result callback with an empty onSuccess, so a successful status response has no effect
 * here.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PayStatus;

/**
 * 支付状态的无操作回调
 */
public class PayStatusNoopCallback implements IUniversalPayHttp.ResultCallback<PayStatus> {

    public final PayHttpService owner;

    public PayStatusNoopCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PayStatus payStatus) {

    }
}
