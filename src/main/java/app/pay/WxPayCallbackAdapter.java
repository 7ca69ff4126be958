/*
 * Adapts PaySession's PayCallback to a PayListener for payments started by WxPayLauncher, logging
 * each failure before forwarding it.
 */
package app.pay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.log.LogBuilder;

public class WxPayCallbackAdapter implements PaySession.PayCallback {
    public final WxPayLauncher launcher;
    public final PayListener listener;

    public WxPayCallbackAdapter(WxPayLauncher launcher, PayListener listener) {
        this.launcher = launcher;
        this.listener = listener;
    }

    @Override
    public void onFail(int code, String message) {
        LogBuilder.tag("WalletWebPlugin").log("pay error:" + code + " errmsg:" + message, new Object[0]);
        // A user-cancel code becomes onCancel; every other failure code goes to onError with the
        // code and message.
        if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            this.listener.onCancel();
        } else {
            this.listener.onError(code, message);
        }
    }

    @Override
    public void onSuccess() {
        this.listener.onSuccess();
    }
}
