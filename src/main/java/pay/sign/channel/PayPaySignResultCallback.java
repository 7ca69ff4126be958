/*
 * Handles the reply to a PayPay bind request: it hides the global loading view first, then on
 * errNo 0 opens the web sign page with the sign URL, back URL and polling limits from the
 * response, or otherwise reports -2 with the server message to the listener.
 */
package pay.sign.channel;

import android.app.Activity;

import com.didi.payment.paymethod.server.global.response.SignResultResp;

import paymethod.sign.callback.SignErrorListener;
import app.net.rpc.RpcService;

import java.io.IOException;

public class PayPaySignResultCallback implements RpcService.RpcCallback<SignResultResp> {

    public final PayPaySignChannel channel;

    public final Activity activity;

    public final SignErrorListener callback;

    public PayPaySignResultCallback(PayPaySignChannel channel, Activity activity, SignErrorListener callback) {
        this.channel = channel;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignResultResp resp) {
        // Loading is hidden before the null check, so the spinner started in bind never stays up,
        // even on a null response, which reaches no listener.
        PayPaySignChannel.finishLoading();
        if (resp == null) {
            return;
        }
        if (resp.errNo == 0) {
            PayPaySignChannel.launchWebSign(channel, activity, resp.newSignUrl, resp.backUrl, resp.pollingTimes,
                    resp.pollingFrequency, callback);
        } else {
            callback.onSignFailed(-2, resp.errMsg, "");
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A network failure also reports -2, but with no message.
        PayPaySignChannel.finishLoading();
        if (callback != null) {
            callback.onSignFailed(-2, "", "");
        }
    }

}
