/*
 * Maps the result of the PayPay detail screen onto the sign listener: RESULT_OK reports code 0,
 * and any other result code, including RESULT_CANCELED, reports -1, each with empty strings and
 * the returned Intent ignored.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher;
import paymethod.sign.callback.SignErrorListener;

public class PayPaySignDetailCallback implements ActivityLauncher.LaunchResultCallback {

    public final PayPaySignChannel channel;

    public final SignErrorListener callback;

    public PayPaySignDetailCallback(PayPaySignChannel channel, SignErrorListener callback) {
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
