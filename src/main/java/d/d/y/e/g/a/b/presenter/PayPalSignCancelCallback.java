/*
 * RPC callback for the cancel request sent by PayPalSignPresenter.onSubmit. Both outcomes first
 * hide the loading that onSubmit showed, then report the result through the presenter's view as a
 * hint or an error.
 */
package d.d.y.e.g.a.b.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;

import app.net.rpc.RpcService;

import java.io.IOException;

public class PayPalSignCancelCallback implements RpcService.RpcCallback<SignCancelResp> {
    public final PayPalSignPresenter presenter;

    public PayPalSignCancelCallback(PayPalSignPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignCancelResp response) {
        PayPalSignPresenter.getView(presenter).hideLoading();
        // A null response leaves loading hidden but shows no message.
        if (response == null) {
            return;
        }
        if (response.errNo == 0) {
            // On errNo 0 the server hint is shown, falling back to errMsg when hingMsg is null or
            // empty.
            String hintMsg = TextUtils.isEmpty(response.hingMsg) ? response.errMsg : response.hingMsg;
            PayPalSignPresenter.getView(presenter).showHint(hintMsg);
        } else {
            PayPalSignPresenter.getView(presenter).showError(response.errMsg);
        }
    }

    @Override
    public void onFailure(IOException exception) {
        PayPalSignPresenter.getView(presenter).hideLoading();
        // A network failure shows a fixed localized connection-error string instead of any server
        // text.
        String netErrorToast = PayPalSignPresenter.getView(presenter).getActivity()
                                                  .getString(R.string.one_payment_global_net_toast_connectionerror);
        PayPalSignPresenter.getView(presenter).showError(netErrorToast);
    }
}
