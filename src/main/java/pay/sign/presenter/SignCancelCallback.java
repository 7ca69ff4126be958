/*
 * Handles the cancel-sign RPC reply for SignPresenter: it hides the loading state, then shows
 * either a success or an error message on the view.
 */
package pay.sign.presenter;

import android.text.TextUtils;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;

import app.net.rpc.RpcService;

import java.io.IOException;

public class SignCancelCallback implements RpcService.RpcCallback<SignCancelResp> {

    public final SignPresenter presenter;

    public SignCancelCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignCancelResp r) {
        presenter.view.hideLoading();
        // Loading is already hidden, so a null reply ends the flow with no message.
        if (r == null) return;
        if (r.errNo == 0) {
            // An empty hingMsg falls back to errMsg.
            String msg = TextUtils.isEmpty(r.hingMsg) ? r.errMsg : r.hingMsg;
            presenter.view.showSuccess(msg);
        } else {
            presenter.view.showError(r.errMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.hideLoading();
        // A network failure shows a fixed connection-error string from the activity's resources.
        presenter.view.showError(presenter.view.getActivity().getString(R.string.one_payment_global_net_toast_connectionerror));
    }
}
