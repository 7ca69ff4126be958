/*
 * PayInfo result callback that forwards every result to owner.handlePayInfo without a null check,
 * so a null PayInfo also reaches the owner.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PayInfo;

/**
 * 支付信息应用回调
 */
public class PayInfoApplyCallback implements IUniversalPayHttp.ResultCallback<PayInfo> {

    public final PayHttpService owner;

    public PayInfoApplyCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        owner.handlePayInfo(payInfo);
    }
}
