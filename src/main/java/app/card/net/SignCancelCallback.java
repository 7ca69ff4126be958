/*
 * Handles the reply to a cancel-sign request made by SignCancelPresenter. Loading is hidden on
 * every path. On a reply, the toast text is hingMsg, or errMsg when hingMsg is empty, and only
 * errNo zero also tells the view the cancel is done. A transport failure shows the generic
 * connection error instead.
 */
package app.card.net;

import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.paymethod.server.bean.SignCancelResult;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the cancel sign request.
 */
public class SignCancelCallback implements RpcService.RpcCallback<SignCancelResult> {
    private final SignCancelPresenter presenter;

    public SignCancelCallback(SignCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignCancelResult signCancelResult) {
        presenter.getView().hideLoading();
        // A null body ends with loading hidden and no toast.
        if (signCancelResult == null) {
            return;
        }
        String toastMsg = TextUtils.isEmpty(signCancelResult.hingMsg) ? signCancelResult.errMsg : signCancelResult.hingMsg;
        // Codes 10601, 1020 and 10403 get the same toast as any other nonzero code.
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
        presenter.getView().showToast(presenter.getView().getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
    }
}
