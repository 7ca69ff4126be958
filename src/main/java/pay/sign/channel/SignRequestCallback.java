/*
 * Handles the RPC that starts a web signing. On success with errNo 0 it hands the sign URL, back
 * URL and polling count and frequency to PayPalSignChannel.launchWebSign; otherwise it reports -2.
 * The loading indicator is hidden first on both the success and the failure path.
 */
package pay.sign.channel;

import android.app.Activity;

import com.didi.payment.paymethod.server.global.response.SignResultResp;

import java.io.IOException;

import app.net.rpc.RpcService.RpcCallback;
import paymethod.sign.callback.SignErrorListener;

public class SignRequestCallback implements RpcCallback<SignResultResp> {

    public final PayPalSignChannel manager;
    public final Activity activity;
    public final SignErrorListener resultListener;

    public SignRequestCallback(PayPalSignChannel manager, Activity activity, SignErrorListener stateListener) {
        this.manager = manager;
        this.activity = activity;
        this.resultListener = stateListener;
    }

    @Override
    public void onSuccess(SignResultResp response) {
        // Hidden before the null check, so a null response still clears the loading state, though
        // the listener is not called then.
        PayPalSignChannel.hideLoading();

        if (response == null) {
            return;
        }

        if (response.errNo == 0) {
            PayPalSignChannel.launchWebSign(manager, activity, response.newSignUrl, response.backUrl,
                    response.pollingTimes, response.pollingFrequency, resultListener);
        } else {
            resultListener.onSignFailed(-2, response.errMsg, "");
        }
    }

    @Override
    public void onFailure(IOException e) {
        PayPalSignChannel.hideLoading();
        // Only this path checks the listener for null; the errNo error path calls it directly.
        if (resultListener != null) {
            resultListener.onSignFailed(-2, "", "");
        }
    }
}
