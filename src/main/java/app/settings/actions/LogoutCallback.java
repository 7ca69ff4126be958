/*
 * Result listener that SettingPresenter.startLogin registers. On success it clears the stored user
 * info, posts EventMsgLoginLogout(false) on the default EventBus and shows a signed-out toast. It
 * then removes itself and finally tells the presenter, which passes the notice to the attached
 * view.
 */
package app.settings.actions;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import org.greenrobot.eventbus.EventBus;

import app.global.UserSessionUtil;
import app.util4.ToastUtils;
import login.api.LoginManager;

public class LogoutCallback implements LoginListeners.LoginOutListener {

    public final SettingPresenter presenter;

    public LogoutCallback(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        UserSessionUtil.clearUserInfo();
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        ToastUtils.showToastText("登录已退出 !");
        try {
            // Exceptions from removal are swallowed so onLogoutDone still runs.
            LoginManager.getListeners().removeLoginResultListener(this);
        } catch (Exception e) {
        }
        presenter.onLogoutDone();
    }
}
