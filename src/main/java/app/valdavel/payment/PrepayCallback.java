/*
 * Passes the result of PaymentPoller.requestPrepay to the PaymentView, tagged TYPE_PREPAY, and
 * returns early once the view is gone. A server failure passes the whole response wrapper and
 * success passes only its data. A transport error sends just the type tag, dropping the error
 * text.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import app.valdavel.pay.sdk.view.PaymentView;

public class PrepayCallback implements PayResultListener<DcepPrepayResponse> {
    public final PaymentPoller controller;

    public PrepayCallback(PaymentPoller controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepPrepayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestFailure(response, PaymentPoller.TYPE_PREPAY);
    }

    /**
     * Since requestPrepay sends no onRequestStart, this method and the other two are the view's
     * only signals for a prepay.
     */
    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestSuccess(response.data, PaymentPoller.TYPE_PREPAY);
    }

    @Override
    public void onError(String err) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestError(PaymentPoller.TYPE_PREPAY);
    }
}
