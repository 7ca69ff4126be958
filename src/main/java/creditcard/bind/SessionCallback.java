/*
 * Stores the gateway session that the "master" route needs and initializes the payment gateway
 * with that session's merchant id.
 */
package creditcard.bind;

import static creditcard.bind.CardBindPresenter.getSessionResp;
import static creditcard.bind.CardBindPresenter.setPendingMessage;
import static creditcard.bind.CardBindPresenter.setSessionResp;

import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;

import app.creditcard.util.PaymentGatewayManager;

import app.net.rpc.RpcService;

import java.io.IOException;

/**
 * Callback, used to get mpgs session information.
 */
public class SessionCallback implements RpcService.RpcCallback<MpgsSessionResp> {

    public final CardBindPresenter presenter;

    public SessionCallback(CardBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MpgsSessionResp result) {
        if (result != null) {
            // Any non-null response, failed or not, replaces pendingMessage, which bindMasterCard
            // shows while it still has no session.
            setPendingMessage(presenter, result.errMsg);
        }
        if (result != null && result.errNo == 0) {
            // Only a response with errNo 0 is kept; otherwise the earlier sessionResp, possibly
            // null, stays in place.
            setSessionResp(presenter, result);
            PaymentGatewayManager.getInstance().initGateway(
                    getSessionResp(presenter).merchantId);
        }
    }

    @Override
    public void onFailure(IOException ioe) {

    }
}
