/*
 * Routes the order-info result to the poller's PaymentView, tagged TYPE_ORDER. Failures pass the
 * whole response, success passes only its data, and transport errors drop the error text. Each
 * method returns without effect once the view is gone, so a response arriving after the screen
 * closes is ignored.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import app.valdavel.pay.sdk.view.PaymentView;

public class OrderCallback implements PayResultListener<DcepOrderInfo> {
    public final PaymentPoller controller;

    public OrderCallback(PaymentPoller controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepOrderInfo> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestFailure(response, PaymentPoller.TYPE_ORDER);
    }

    /**
     * Unlike PayCallback, only response.data reaches the view, so the view receives the
     * DcepOrderInfo itself.
     */
    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepOrderInfo> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestSuccess(response.data, PaymentPoller.TYPE_ORDER);
    }

    @Override
    public void onError(String err) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestError(PaymentPoller.TYPE_ORDER);
    }
}
