/*
 * Installed by LoginSessionTask; on onSuccess it posts EventMsgLoginLogout(false) and then
 * unregisters itself from LoginManager's listeners.
 */
package app.login.entrance.session;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import login.api.LoginManager;

import org.greenrobot.eventbus.EventBus;

public class LogoutPostHandler implements LoginListeners.r_2 {

    public final LoginSessionTask loginTask;

    public LogoutPostHandler(LoginSessionTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        LoginManager.getListeners().removeListener(this);
    }
}
