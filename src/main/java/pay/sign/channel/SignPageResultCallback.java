/*
 * Maps the sign page's activity result onto the listener. RESULT_OK sends code 0 and any other
 * code sends -1, both via onSignFailed with empty message and extra. The returned Intent is not
 * read.
 */
package pay.sign.channel;

import android.app.Activity;
import android.content.Intent;

import app.launcher.ActivityLauncher.LaunchResultCallback;
import paymethod.sign.callback.SignErrorListener;

/**
 * 页面返回结果的回调监听
 */
public class SignPageResultCallback implements LaunchResultCallback {

    public final PayPalSignChannel manager;

    public final SignErrorListener resultListener;

    public SignPageResultCallback(PayPalSignChannel manager, SignErrorListener stateListener) {
        this.manager = manager;
        this.resultListener = stateListener;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // No null check is made here, so a non-null listener must be passed to the
            // constructor.
            resultListener.onSignFailed(0, "", "");
        } else {
            resultListener.onSignFailed(-1, "", "");
        }
    }
}
