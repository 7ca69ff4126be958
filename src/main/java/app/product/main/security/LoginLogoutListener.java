package app.product.main.security;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.garmetro.garvilix.security.AccountAndSecurity;

import org.greenrobot.eventbus.EventBus;

import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

/**
 * One-shot result of deleting the account from the account and security screen: once deleted, the
 * account is signed out here, the logout is broadcast and the screen closes. Cancel only
 * unregisters.
 */
public class LoginLogoutListener implements LoginListeners.OneKeyListener {
    public final AccountAndSecurity security;

    public LoginLogoutListener(AccountAndSecurity security) {
        this.security = security;
    }

    @Override
    public void onSuccess(Activity activity) {
        LoginListenerRegistry.setOnekeyListener(null);
        LoginStore.getInstance().clearUserInfo();
        EventBus.getDefault().post(new EventMsgLoginLogout(false));
        security.finish();
    }

    @Override
    public void onCancel() {
        LoginListenerRegistry.setOnekeyListener(null);
    }
}
