/*
 * Reports the outcome of the pay request sent by PaymentPoller.requestPay to the PaymentView,
 * tagged TYPE_PAY, after checking that the view is still present. Success hands over the whole
 * response wrapper rather than its data, and the client's error string is not forwarded.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import app.valdavel.pay.sdk.view.PaymentView;

public class PayCallback implements PayResultListener<DcepPayResponse> {
    public final PaymentPoller controller;

    public PayCallback(PaymentPoller controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepPayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestFailure(response, PaymentPoller.TYPE_PAY);
    }

    /**
     * For TYPE_PAY the view must unwrap response.data itself, unlike TYPE_ORDER and TYPE_PREPAY.
     */
    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepPayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestSuccess(response, PaymentPoller.TYPE_PAY);
    }

    @Override
    public void onError(String err) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestError(PaymentPoller.TYPE_PAY);
    }
}
