/*
 * Handles each pay-status query sent by PaymentPoller.poll and decides whether polling continues.
 * A final trade status, a server failure or a transport error resets the retry state and reports
 * to the view as TYPE_PAY_STATUS. Any other status asks the poller to schedule the next query, so
 * this callback and poll() together form the polling loop.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import app.valdavel.pay.sdk.view.PaymentView;

public class PayStatusCallback implements PayResultListener<DcepPayResponse> {
    public final PaymentPoller controller;

    public PayStatusCallback(PaymentPoller controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepPayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        // Resetting re-arms polling and zeroes the counter, so a later poll() starts a fresh round
        // with onPollStart.
        controller.resetRetry();

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestFailure(response, PaymentPoller.TYPE_PAY_STATUS);
    }

    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepPayResponse> response) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        final DcepPayResponse payResp = response.data;
        // A success with no data ends the loop silently: nothing is reported, nothing is
        // scheduled, and the retry count keeps its value.
        if (payResp == null) { return; }
        final int status = payResp.tradeStatus;
        // tradeStatus 1 or 2 ends polling; any other status polls again
        if (status == 1 ||
                status == 2) {
            controller.resetRetry();
            ((PaymentView) PaymentPoller.getViewRef(controller).get())
                    .onRequestSuccess(response, PaymentPoller.TYPE_PAY_STATUS);
        } else {
            PaymentPoller.triggerPoll(controller);
        }
    }

    @Override
    public void onError(String err) {
        if (PaymentPoller.checkViewGone(controller)) { return; }

        controller.resetRetry();

        ((PaymentView) PaymentPoller.getViewRef(controller).get())
                .onRequestError(PaymentPoller.TYPE_PAY_STATUS);
    }
}
