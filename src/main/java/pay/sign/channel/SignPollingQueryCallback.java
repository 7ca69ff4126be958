/*
 * Maps the sign polling RPC reply onto the listener. errNo 0 gives code 0 and any other errNo
 * gives -2 with the server's errMsg. A network IOException gives -2 with an empty message.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;

import java.io.IOException;

import app.net.rpc.RpcService.RpcCallback;
import paymethod.sign.callback.SignErrorListener;

/**
 * 签约结果轮询的回调
 */
public class SignPollingQueryCallback implements RpcCallback<SignPollingQueryResp> {

    public final PayPalSignChannel manager;
    public final SignErrorListener resultListener;

    public SignPollingQueryCallback(PayPalSignChannel manager, SignErrorListener stateListener) {
        this.manager = manager;
        this.resultListener = stateListener;
    }

    @Override
    public void onSuccess(SignPollingQueryResp response) {
        if (response == null) {
            // A null response returns without calling the listener, so the caller hears nothing
            // for that poll.
            return;
        }

        if (response.errNo == 0) {
            resultListener.onSignFailed(0, "", "");
        } else {
            resultListener.onSignFailed(-2, response.errMsg, "");
        }
    }

    @Override
    public void onFailure(IOException e) {
        resultListener.onSignFailed(-2, "", "");
    }
}
