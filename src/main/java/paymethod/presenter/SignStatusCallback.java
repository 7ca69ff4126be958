/*
 * Handles the reply to the sign-status query. After loading is hidden, errNo 101 shows errMsg in
 * an alert whose confirm, via SignFinishAction, exits and finishes the activity; any other status
 * object, errors included, goes to showStatus.
 */
package paymethod.presenter;

import com.didi.payment.paymethod.server.bean.SignStatus;

import base.dialog.ConfirmDialog;
import paymethod.constants.PaymentConstants.ErrorCodes;
import app.net.rpc.RpcService;

import java.io.IOException;

public class SignStatusCallback implements RpcService.RpcCallback<SignStatus> {

    public final CreditSignPresenter presenter;

    public SignStatusCallback(CreditSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignStatus status) {
        CreditSignPresenter.getView(this.presenter).hideLoading();
        // A null status only hides loading.
        if (status == null) {
            return;
        }
        if (status.errNo == ErrorCodes.CODE_ALERT) {
            ConfirmDialog.showAlert(CreditSignPresenter.getView(this.presenter).getActivity(), status.errMsg, new SignFinishAction(this));
        } else {
            CreditSignPresenter.getView(this.presenter).showStatus(status);
        }
    }

    /**
     * A network failure only hides loading.
     */
    @Override
    public void onFailure(IOException e) {
        CreditSignPresenter.getView(this.presenter).hideLoading();
    }
}
