/*
 * Handles the reply to the check made before cancelling a sign. After loading is hidden, errNo
 * 10602 opens a dialog filled with the reply's content, FAQ tip and link, and the order and
 * product ids. Any other errNo opens the plain remove-card dialog. A null reply shows nothing, and
 * a transport failure shows the connection error toast.
 */
package app.card.net;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.SignCancelCheckResult;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the check made before cancelling the sign.
 */
public class SignCancelCheckCallback implements RpcService.RpcCallback<SignCancelCheckResult> {
    private final SignCancelPresenter presenter;

    public SignCancelCheckCallback(SignCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignCancelCheckResult signCancelCheckResult) {
        presenter.getView().hideLoading();
        if (signCancelCheckResult == null) {
            return;
        }
        // Any errNo other than 10602, zero included, leads to the remove-card dialog.
        switch (signCancelCheckResult.errNo) {
            case 10602:
                presenter.getView().showCancelCheckDialog(signCancelCheckResult.dialogContent, signCancelCheckResult.dialogFaqTip,
                        signCancelCheckResult.dialogFaqUrl, signCancelCheckResult.outTradeId, signCancelCheckResult.encodeOid, signCancelCheckResult.productId);
                break;
            default:
                presenter.getView().showRemoveCardDialog();
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.getView().hideLoading();
        presenter.getView().showToast(presenter.getView().getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
    }
}
