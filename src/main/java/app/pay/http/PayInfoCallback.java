/*
 * PayInfo result callback that forwards non-null results to the owning PayHttpService.
 */
package app.pay.http;

import com.didi.universal.pay.sdk.method.model.PayInfo;

/**
 * 支付信息回调
 */
public class PayInfoCallback implements IUniversalPayHttp.ResultCallback<PayInfo> {

    public final PayHttpService owner;

    public PayInfoCallback(PayHttpService payHttpService) {
        this.owner = payHttpService;
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        // A null PayInfo is dropped, so handlePayInfo never receives null from here.
        if (payInfo != null) {
            owner.handlePayInfo(payInfo);
        }
    }
}
