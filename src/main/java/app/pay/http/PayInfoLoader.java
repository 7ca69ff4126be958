/*
 * PayInfo result callback that passes each non-null result to owner.handlePayInfo.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PayInfo;

/**
 * 获取支付信息回调
 */
public class PayInfoLoader implements IUniversalPayHttp.ResultCallback<PayInfo> {

    public final PayHttpService owner;

    public PayInfoLoader(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        // A null result is ignored without any report.
        if (payInfo != null) {
            owner.handlePayInfo(payInfo);
        }
    }
}
