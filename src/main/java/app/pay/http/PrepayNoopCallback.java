/*
 * PrepayInfo result callback with an empty onSuccess, so a successful prepay response has no
 * effect here.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * 处理预支付的无操作回调
 */
public class PrepayNoopCallback implements IUniversalPayHttp.ResultCallback<PrepayInfo> {

    public final PayHttpService owner;

    public PrepayNoopCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PrepayInfo prepayInfo) {

    }
}
