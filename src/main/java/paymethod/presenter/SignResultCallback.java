/*
 * Handles the reply to a sign request by mapping errNo to a view update or a dialog. It keeps
 * cardType and payType so SignRetryCallback can resend the same request, and it reaches the view
 * through CreditSignPresenter.getView.
 */
package paymethod.presenter;

import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.server.bean.SignResult;

import base.dialog.ConfirmDialog;
import paymethod.constants.PaymentConstants.ErrorCodes;
import app.net.rpc.RpcService;

import java.io.IOException;

public class SignResultCallback implements RpcService.RpcCallback<SignResult> {

    public final CreditSignPresenter presenter;

    public final int cardType;

    public final int payType;

    public SignResultCallback(CreditSignPresenter presenter, int cardType, int payType) {
        this.presenter = presenter;
        this.cardType = cardType;
        this.payType = payType;
    }

    @Override
    public void onSuccess(SignResult result) {
        CreditSignPresenter.getView(this.presenter).hideLoading();
        // A null result only hides the loading indicator.
        if (result == null) {
            return;
        }
        int errNo = result.errNo;
        if (errNo != 0) {
            if (errNo != ErrorCodes.CODE_ALERT) {
                if (errNo != ErrorCodes.CODE_ERROR_MESSAGE) {
                    if (errNo != ErrorCodes.CODE_ALREADY_SIGNED) {
                        // Any errNo other than 0, 101, 10006 or 10608, for example 500, lands here
                        // and offers a retry that calls sign again.
                        ConfirmDialog.showRetry(CreditSignPresenter.getView(this.presenter).getActivity(), CreditSignPresenter.getView(this.presenter).getContext().getString(R.string.paymethod_dialog_sign_failed), new SignRetryCallback(this));
                    } else {
                        // Already signed (10608) is reported to the view as success before the
                        // has-signed message is shown.
                        CreditSignPresenter.getView(this.presenter).showError(ErrorCodes.CODE_SUCCESS);
                        ConfirmDialog.showMessage(CreditSignPresenter.getView(this.presenter).getActivity(), CreditSignPresenter.getView(this.presenter).getContext().getString(R.string.paymethod_dialog_has_signed));
                    }
                } else {
                    // 10006 shows the server's errMsg as a plain message.
                    ConfirmDialog.showMessage(CreditSignPresenter.getView(this.presenter).getActivity(), result.errMsg);
                }
            } else {
                // 101 shows errMsg in an alert whose confirm exits and finishes the activity.
                ConfirmDialog.showAlert(CreditSignPresenter.getView(this.presenter).getActivity(), result.errMsg, new SignErrorDialogCallback(this));
            }
        } else {
            CreditSignPresenter.getView(this.presenter).showError(ErrorCodes.CODE_SUCCESS);
        }
    }

    /**
     * A network failure only hides loading; no dialog or retry is offered.
     */
    @Override
    public void onFailure(IOException e) {
        CreditSignPresenter.getView(this.presenter).hideLoading();
    }
}
