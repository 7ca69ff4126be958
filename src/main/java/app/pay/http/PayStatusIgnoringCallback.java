/*
 * PayStatus result callback whose onSuccess discards the status, so a successful response through
 * it has no effect.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PayStatus;

/**
 * 支付状态信息忽略回调
 */
public class PayStatusIgnoringCallback implements IUniversalPayHttp.ResultCallback<PayStatus> {

    public final PayHttpService owner;

    public PayStatusIgnoringCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PayStatus payStatus) {

    }
}
