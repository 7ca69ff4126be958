/*
 * Registered through AutoRegister as an Invalidatable, it clears a non-empty LoginStore token and
 * posts EventMsgLoginLogout(false), then reinitialises LoginManager with the application even when
 * no token existed.
 */
package app.login.entrance;

import android.text.TextUtils;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.callback.Invalidatable;
import app.factories.annotation.AutoRegister;
import login.api.LoginManager;
import app.login.store.LoginStore;

import org.greenrobot.eventbus.EventBus;

@AutoRegister({Invalidatable.class})
public class LogoutInvalidator implements Invalidatable {
    @Override
    public void invalidate() {
        // The check stops repeat calls from posting another event once the token is already blank.
        if (!TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            LoginStore.getInstance().setToken("");
            EventBus.getDefault().post(new EventMsgLoginLogout(false));
        }
        LoginManager.getInstance().init(BaseApplicationDelegate.getInstance().getTheApp());
    }
}
