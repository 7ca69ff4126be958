/*
 * Copies token, city id, phone and role from LoginManager's session into ConfigStore, posts
 * EventMsgLoginLogout(true), registers a LogoutPostHandler, notifies the given listener, then asks
 * PrivacyManager to check privacy for the first PrivacyHost found.
 */
package app.login.entrance.session;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.LoginPassengerInterceptor;

import app.factories.ProviderLoader;
import login.api.LoginManager;
import app.privacy.api.PrivacyHost;
import app.privacy.dialog.PrivacyManager;
import app.storage.ConfigStore;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理登录回调后续工作，
 */
public class LoginSessionTask implements Runnable {

    public final LoginPassengerInterceptor interceptor;
    public final LoginListeners.l_2 listener;

    public LoginSessionTask(LoginPassengerInterceptor interceptor, LoginListeners.l_2 listener) {
        this.interceptor = interceptor;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any exception silently stops the remaining steps, so a failure while copying session
        // data also skips the event, the listener and the privacy check.
        try {
            ConfigStore.getInstance().setPassportToken(LoginManager.getSession().getToken());
            ConfigStore.getInstance().setCityId(LoginManager.getSession().getCityId());
            ConfigStore.getInstance().setPhone(LoginManager.getSession().getPhone());
            ConfigStore.getInstance().setRole(LoginManager.getSession().getRole());

            EventBus.getDefault().post(new EventMsgLoginLogout(true));

            // The handler removes itself after its first onSuccess, so each run adds one that
            // lasts until the next logout success.
            LoginManager.getListeners().addListener(new LogoutPostHandler(this));
            listener.onSuccess();
            PrivacyHost service = ProviderLoader.load(PrivacyHost.class).getFirst();
            if (service != null) {
                PrivacyManager.INSTANCE.checkPrivacy(service.getPackageName(), null);
            }
        } catch (Exception ignored) {

        }
    }
}
