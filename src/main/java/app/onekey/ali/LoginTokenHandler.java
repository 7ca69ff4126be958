/*
 * Receives the result of the login-token request started by OneKeyAliLoginHelper and turns it into
 * a LoginTokenCallback outcome plus a tracking event. A failure is passed to the callback first,
 * and then its message is parsed as TokenRet JSON to get an error code. A success hands the token
 * and the helper's bizTag to the callback and sets the helper's flag, so its next login() fetches
 * the masked number again before asking for a token.
 */
package app.onekey.ali;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.thirdparty.LoginTokenCallback;
import app.onekey.login.base.TrackEvent;

/**
 * 获取一键登录token回调
 */
public class LoginTokenHandler implements TokenResultListener {

    public final OneKeyAliLoginHelper helper;
    public final LoginTokenCallback callback;

    public LoginTokenHandler(OneKeyAliLoginHelper helper, LoginTokenCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onTokenFailed(final String msg) {
        helper.log("get Token failure: " + msg);
        callback.onFailure(new Exception("get token failure:" + msg));
        // If the message does not parse to an object, the error code reported is "unKnown".
        TokenRet tokenTet = JSON.parseObject(msg, TokenRet.class);
        String errno = tokenTet != null ? tokenTet.getCode() : "unKnown";
        new TrackEvent("pub_pas_one_click_login_token_wrg_sw")
                .put("errno", errno)
                .put("token_from", 1)
                .report(helper);
    }

    @Override
    public void onTokenSuccess(final String msg) {
        helper.log("get Token success");
        TokenRet tokenTet = JSON.parseObject(msg, TokenRet.class);
        // A null parse or an empty token ends here with a failure and no tracking event, so the
        // token is non-empty past this point.
        if (tokenTet == null || TextUtils.isEmpty(tokenTet.getToken())) {
            callback.onFailure(new Exception("tokenRet is empty"));
            return;
        }
        final String token = tokenTet.getToken();
        if (token != null) {
            callback.onSuccess(token, OneKeyAliLoginHelper.getBizTag(helper));
            // With this flag set, the helper's next login() refetches the number before it
            // requests another token.
            OneKeyAliLoginHelper.setPhoneUse(helper, true);
            new TrackEvent("pub_pas_one_click_login_token_ok_sw")
                    .put("token_from", 1)
                    .report(helper);
        } else {
            callback.onFailure(new Exception("token is empty"));
            new TrackEvent("pub_pas_one_click_login_token_wrg_sw")
                    .put("errno", "empty")
                    .put("token_from", 1)
                    .report(helper);
        }
    }

}
