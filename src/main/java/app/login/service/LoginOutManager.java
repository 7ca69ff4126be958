/*
 * Signs the user out: if logged in, it sends a sign-off request with the stored ticket and a
 * reason, sends a tracking event, clears the stored user info, tells every registered logout
 * listener and logs the reason. The local sign-out does not wait for the request's reply.
 */
package app.login.service;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.listener.LoginListeners;

import login.api.LoginManager;
import app.login.listener.LoginListenerRegistry;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.core.login.base.net.CaptchaVerifyRequester;

public class LoginOutManager {
    public static final String LOG_TAG = "LoginOutManager";

    public void loginOut(Context context) {
        // The no-argument form passes a fixed reason string.
        loginOutWithReason(context, "kickOffbyOther");
    }

    public void loginOutWithReason(Context context, String cause) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginLogger.log("loginOut but cur is not login");
            return;
        }
        SignOffParam param = new SignOffParam(context, LoginScene.SCENE_LOGINOUT.getSceneNum())
                .setTicket(LoginStore.getInstance().getTicket()).setReason(cause);
        // The request is built before clearUserInfo runs, so the ticket is read while the user
        // info is still stored.
        CaptchaVerifyRequester.getInstance(context).signOff(param, new LoginOutCallback(this));
        new EventTracker("pub_pas_login_log_out_sw").send();
        LoginStore.getInstance().clearUserInfo();
        for (LoginListeners.LoginOutListener listener : LoginListenerRegistry.getLoginResultListeners())
            listener.onSuccess();
        LoginLogger.logWithTag(LOG_TAG, "loginOut , reason is : " + cause);
    }
}
