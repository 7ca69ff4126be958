/*
 * Turns the reply to a PayPay sign polling request into a single listener call: code 0 with empty
 * strings when errNo is 0, -2 with the server message for any other errNo, and -2 with empty
 * strings on a network failure.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;

import paymethod.sign.callback.SignErrorListener;
import app.net.rpc.RpcService;

import java.io.IOException;

public class PayPayPollingCallback implements RpcService.RpcCallback<SignPollingQueryResp> {

    public final PayPaySignChannel channel;

    public final SignErrorListener callback;

    public PayPayPollingCallback(PayPaySignChannel channel, SignErrorListener callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignPollingQueryResp resp) {
        if (resp == null) {
            // A null response ends without any listener call, so the caller never hears of this
            // poll.
            return;
        }
        if (resp.errNo == 0) {
            callback.onSignFailed(0, "", "");
        } else {
            callback.onSignFailed(-2, resp.errMsg, "");
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The exception detail is dropped; the listener only sees -2.
        callback.onSignFailed(-2, "", "");
    }

}
