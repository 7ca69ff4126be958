/*
 * Adapts a sign listener to a UniversalSignUtil.SignCallback, reporting outcomes only through
 * onSignFailed; onSignComplete does nothing.
 */
package pay.util;

import com.didi.universal.pay.sdk.util.UniversalSignUtil;

import paymethod.sign.callback.SignCompleteListener;

public final class SignResultCallback4 implements SignCompleteListener {
    public final UniversalSignUtil.SignCallback callback;

    public SignResultCallback4(UniversalSignUtil.SignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSignFailed(int code, String msg, String originJson) {
        // Code 0 becomes success, any other code failure; msg passes through and originJson is
        // dropped.
        if (code == 0) {
            callback.onResult(true, msg);
        } else {
            callback.onResult(false, msg);
        }
    }

    @Override
    public void onSignComplete() {
    }
}
