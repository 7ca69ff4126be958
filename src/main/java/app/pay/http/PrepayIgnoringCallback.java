/*
 * PrepayInfo result callback whose onSuccess discards the result, so a successful response through
 * it has no effect.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * 预支付信息接受回调
 */
public class PrepayIgnoringCallback implements IUniversalPayHttp.ResultCallback<PrepayInfo> {

    public final PayHttpService owner;

    public PrepayIgnoringCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PrepayInfo prepayInfo) {

    }
}
