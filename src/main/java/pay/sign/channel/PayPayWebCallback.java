/*
 * Reports how the PayPay web sign page closed to the sign listener: RESULT_OK yields code 0, and
 * every other result code, such as RESULT_CANCELED, yields -1, with empty message strings and the
 * Intent ignored.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher;
import paymethod.sign.callback.SignErrorListener;

public class PayPayWebCallback implements ActivityLauncher.LaunchResultCallback {

    public final PayPaySignChannel channel;

    public final SignErrorListener callback;

    public PayPayWebCallback(PayPaySignChannel channel, SignErrorListener callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onSignFailed(0, "", "");
        } else {
            callback.onSignFailed(-1, "", "");
        }
    }

}
