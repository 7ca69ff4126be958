package app.onekey.ali;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import app.thirdparty.LoginTokenCallback;
import app.thirdparty.onekey.OneKeyPhoneCallback;

/**
 * 阿里预取手机号回调
 */
public class PreGetPhoneHandler implements OneKeyPhoneCallback {

    public final OneKeyAliLoginHelper helper;
    public final LoginTokenCallback callback;

    public PreGetPhoneHandler(OneKeyAliLoginHelper helper, LoginTokenCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(OneKeyPhoneModel phoneModel) {
        // Runs after login() fetched a number (none was prefetched, or the prefetched one had
        // already produced a token); the token request reuses the login's callback, and the
        // fetched model is not read here.
        OneKeyAliLoginHelper.startLoginToken(helper, callback);

    }

    @Override
    public void onFailure(final String msg) {
        callback.onFailure(new Exception("pre get phone failure:" + msg));
    }

    @Override
    public void onFinish() {

    }
}
