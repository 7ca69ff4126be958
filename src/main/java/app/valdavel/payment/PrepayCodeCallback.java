/*
 * Reports the prepay request from CodeCountdownController.requestPrepayCode to its CodeView,
 * tagged TYPE_CODE_PREPAY, and does nothing once the view is gone. Failures and successes both
 * pass the full response wrapper to the view's verify handlers. A transport error only calls
 * showNetworkError and discards the error string.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import dcep.callback.CodeView;

public class PrepayCodeCallback implements PayResultListener<DcepPrepayResponse> {
    public final CodeCountdownController controller;

    public PrepayCodeCallback(CodeCountdownController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepPrepayResponse> response) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .onVerifyError(response, CodeCountdownController.TYPE_CODE_PREPAY);
    }

    /**
     * Both steps call onVerifySuccess, so the view separates this from a pay-step success by the
     * TYPE_CODE_PREPAY tag.
     */
    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .onVerifySuccess(response, CodeCountdownController.TYPE_CODE_PREPAY);
    }

    @Override
    public void onError(String err) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .showNetworkError();
    }
}
