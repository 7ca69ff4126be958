/*
 * Runs a confirmed logout in this order: register a self-removing login listener, log out through
 * LoginManager with the security screen, clear cached user info, post a logout event on the
 * default EventBus, then finish the screen. Cancel does nothing.
 */
package account.security2;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.garmetro.garvilix.security.AccountAndSecurity;

import login.api.LoginManager;

import app.global.UserSessionUtil;

import org.greenrobot.eventbus.EventBus;

public class LogoutListener implements LoginListeners.ConfirmListener {
    public final AccountAndSecurity security;

    public LogoutListener(AccountAndSecurity security) {
        this.security = security;
    }

    @Override
    public void onSuccess(Activity activity) {
        // Added before the logout call, so it is already registered when later login callbacks
        // arrive.
        LoginManager.getListeners().addLoginListener(new UnregisterOnLoginListener(this));
        LoginManager.getInstance().logout(this.security);
        UserSessionUtil.clearUserInfo();
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        this.security.finish();
    }

    @Override
    public void onCancel() {
    }
}
