package creditcard.bind;

import static creditcard.bind.CardBindPresenter.setPublicKey;

import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;

import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Callback, used when the public key is fetched.
 */
public class PublicKeyCallback implements RpcService.RpcCallback<PublicKeyInfo> {

    public final CardBindPresenter presenter;

    public PublicKeyCallback(CardBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PublicKeyInfo result) {
        // A null result, a nonzero errNo or a network failure leaves the field unset, so the next
        // bindOtherCard fetches again.
        if (result == null) {
            return;
        }
        if (result.errNo == 0) {
            // Stored in the presenter's publicKey, which bindOtherCard checks before it submits.
            setPublicKey(presenter, result.publicKey);
        }
    }

    @Override
    public void onFailure(IOException ioe) {

    }
}
