/*
 * Delivers the result of the code-verified pay request from CodeCountdownController.requestPayCode
 * to its CodeView, tagged TYPE_CODE_PAY. Server failure and success both pass the full response
 * wrapper. A transport error only triggers the view's network-error display and discards the error
 * text. Every method does nothing once the view is gone.
 */
package app.valdavel.payment;

import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.pay.cashier.PayResultListener;
import dcep.callback.CodeView;

public class PayCodeCallback implements PayResultListener<DcepPayResponse> {
    public final CodeCountdownController controller;

    public PayCodeCallback(CodeCountdownController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseFailure(DcepUnifyResponse<DcepPayResponse> response) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .onVerifyError(response, CodeCountdownController.TYPE_CODE_PAY);
    }

    @Override
    public void onResponseSuccess(DcepUnifyResponse<DcepPayResponse> response) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .onVerifySuccess(response, CodeCountdownController.TYPE_CODE_PAY);
    }

    /**
     * No type tag is passed here, so the view cannot tell from this call whether the pay request
     * or the prepay request failed.
     */
    @Override
    public void onError(String err) {
        if (CodeCountdownController.checkViewGone(controller)) { return; }

        ((CodeView) CodeCountdownController.getViewRef(controller).get())
                .showNetworkError();
    }
}
