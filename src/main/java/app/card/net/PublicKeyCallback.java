package app.card.net;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the public key request.
 */
public class PublicKeyCallback implements RpcService.RpcCallback<PublicKeyInfo> {
    private final SignPresenter presenter;

    public PublicKeyCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PublicKeyInfo data) {
        // A missing body or a nonzero errno only shows the toast; publicKey is stored
        // only when errno is zero.
        if (data == null || data.errNo != 0) {
            // failed to get the public key, show the connection error
            presenter.getView().showToast(presenter.getView().getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
            return;
        }
        // Stored as cardIndex, which isSafeParamValid checks and signCard passes to signRequest.
        presenter.setCardIndex(data.publicKey);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.getView().showToast(presenter.getView().getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
    }
}
