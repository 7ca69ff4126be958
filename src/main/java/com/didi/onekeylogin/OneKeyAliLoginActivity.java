/*
 * Hosts a one-key phone login screen. onCreate attaches the shared login view from
 * OneKeyLoginManager. A tap on that view asks the static PhoneNumberAuthHelper for a login token
 * with a 2000 ms timeout. TokenListener receives the result: a non-empty token finishes the
 * activity and is passed, with the manager's extra info, to the static LoginCallback, while any
 * other result tells the view the login failed. authHelper and loginCallback must be set through
 * the static setters before the tap, and onDestroy clears all static state and detaches the view
 * so it can be added again next time.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.didi.thirdpartylogin.base.LoginCallback;
import app.thirdparty.OneKeyLoginManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyLoginViewBase;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class OneKeyAliLoginActivity extends Activity {
    private static final String TAG = "OneKeyAliLoginActivity";
    LinearLayout contentLayout;
    private static final int TIMEOUT_MS = 2000;
    private TokenListener tokenListener;
    private OneKeyLoginViewBase loginView;
    /**
     * Static so a helper set before launch is seen by the listeners; onDestroy nulls it, so it
     * must be set again before every launch.
     */
    private static PhoneNumberAuthHelper authHelper;
    /**
     * Static for the same reason as authHelper and also reset to null in onDestroy.
     */
    private static LoginCallback loginCallback;
    /**
     * True while a token request is in flight. It blocks repeat taps and is reset by both token
     * callbacks and by onDestroy.
     */
    private static boolean loggingIn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_key_login_activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        loginView = OneKeyLoginManager.getInstance().getLoginView();
        if(loginView != null) {
            loginView.setActivity(this);
            loginView.setLoginViewListener(new LoginViewListener());
            // The view is a shared instance from the manager, so it is added only when it has no
            // parent; addView would throw for a child still attached elsewhere.
            if(loginView.getParent() == null) {
                contentLayout.addView(loginView);
            }
        }
        // Created even when loginView is null; dismissLoginView then does nothing.
        tokenListener = new TokenListener(this, loginView);
    }

    public static void setAuthHelper(PhoneNumberAuthHelper authHelper) {
        OneKeyAliLoginActivity.authHelper = authHelper;
    }

    public static void setLoginCallback(LoginCallback callback) {
        OneKeyAliLoginActivity.loginCallback = callback;
    }

    private void cancelLogin() {
        if(loginCallback != null) {
            loginCallback.onCancel();
        }
        finish();
    }

    /**
     * Only reports failure through onFailure; unlike cancelLogin it leaves the activity open.
     */
    private void reportError(String errorMsg) {
        if(loginCallback != null) {
            loginCallback.onFailure(new Exception(errorMsg));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Cancel is reported on key release, and the default onKeyUp handling still runs
        // afterwards.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            cancelLogin();
        }
        return super.onKeyUp(keyCode, event);
    }

    class LoginViewListener implements OneKeyLoginViewBase.OneKeyViewCallback {

        @Override
        public void startLoginRequest() {
            // With no helper, or a request still pending, the tap is ignored, so repeated taps
            // cause one getLoginToken call until a token callback clears loggingIn.
            if (authHelper == null || loggingIn) {
                return;
            }
            loggingIn = true;
            authHelper.getLoginToken(TIMEOUT_MS, tokenListener);
        }

        @Override
        public void onLoginCancel() {
            cancelLogin();
        }
    }

    /**
     * Holds its own references to the activity and view so onDestroy can drop them through
     * release().
     */
    static class TokenListener implements TokenResultListener {
        private Activity activity;
        private OneKeyLoginViewBase loginView;

        public TokenListener(Activity activity, OneKeyLoginViewBase loginView) {
            this.activity = activity;
            this.loginView = loginView;
        }

        @Override
        public void onTokenSuccess(String s) {
            // Cleared before parsing so the user can tap again even when the result turns out
            // unusable.
            loggingIn = false;
            TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
            // A null parse result or empty token counts as failure: the view shows it and the
            // activity stays open.
            if (tokenRet == null || TextUtils.isEmpty(tokenRet.getToken())) {
                dismissLoginView();
                return;
            }
            String token = tokenRet.getToken();
            if (token != null) {
                // finish() only schedules onDestroy, so loginCallback is still set when onSuccess
                // is called next.
                activity.finish();
                if (loginCallback != null) {
                    loginCallback.onSuccess(token, OneKeyLoginManager.getInstance().getExtraInfo());
                }
            } else {
                dismissLoginView();
            }
        }

        @Override
        public void onTokenFailed(String s) {
            Log.w(TAG, "onTokenFailed:" + s);
            loggingIn = false;
            dismissLoginView();
        }

        private void dismissLoginView() {
            if(loginView != null) {
                loginView.onLoginFailed();
            }
        }

        /**
         * Called from onDestroy to drop the references to the destroyed activity and its view.
         */
        public void release() {
            this.activity = null;
            this.loginView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(authHelper != null) {
            // The helper is destroyed before its static reference is cleared below.
            authHelper.onDestroy();
        }
        if(tokenListener != null) {
            tokenListener.release();
        }
        // Static state is reset so the next launch starts with no pending request and needs fresh
        // setter calls.
        loginCallback = null;
        authHelper = null;
        loggingIn = false;
        // The shared view outlives this activity, so it is detached and its activity and listener
        // are cleared.
        if(loginView != null) {
            contentLayout.removeView(loginView);
            loginView.setActivity(null);
            loginView.setLoginViewListener(null);
        }
        loginView = null;
    }
}
