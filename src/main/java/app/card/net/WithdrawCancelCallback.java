/*
 * Handles the reply to a cancel request made through a CardSmsRequester's view. Loading is hidden
 * first. A reply's toast uses hingMsg, falling back to errMsg when that is empty, and only errNo
 * zero also tells the view the cancel went through. A null reply or a transport failure only hides
 * loading, with no toast.
 */
package app.card.net;

import android.text.TextUtils;

import com.didi.payment.paymethod.server.bean.SignCancelResult;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the cancel request.
 */
public class WithdrawCancelCallback implements RpcService.RpcCallback<SignCancelResult> {
    private final CardSmsRequester presenter;

    public WithdrawCancelCallback(CardSmsRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignCancelResult signCancelResult) {
        presenter.getView().hideLoading();
        if (signCancelResult == null) {
            return;
        }
        String toastMsg = TextUtils.isEmpty(signCancelResult.hingMsg) ? signCancelResult.errMsg : signCancelResult.hingMsg;
        // Codes 10601, 1020 and 10403 show the same toast as the default case.
        switch (signCancelResult.errNo) {
            case 0:
                presenter.getView().showToast(toastMsg);
                presenter.getView().onVerifyCancelled();
                break;
            case 10601:
            case 1020:
            case 10403:
                presenter.getView().showToast(toastMsg);
                break;
            default:
                presenter.getView().showToast(toastMsg);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.getView().hideLoading();
    }
}
