/*
 * Adapts the gateway library's result callback to PaymentGatewayManager.PaymentCallback: any
 * result counts as success without the map being read, and an error is passed on as its message,
 * or an empty string for a null throwable. With a null callback both methods do nothing.
 */
package app.creditcard.util;

import com.didi.payment.mpgs.GatewayMap;

import gateway.core.GatewayResultCallback;

public class GatewayCallbackAdapter implements GatewayResultCallback {

    public final PaymentGatewayManager gateway;
    public final PaymentGatewayManager.PaymentCallback callback;

    public GatewayCallbackAdapter(PaymentGatewayManager gateway, PaymentGatewayManager.PaymentCallback callback) {
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void onResult(GatewayMap result) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (callback != null) {
            String errMsg = (throwable != null) ? throwable.getMessage() : "";
            callback.onFailure(errMsg);
        }
    }
}
