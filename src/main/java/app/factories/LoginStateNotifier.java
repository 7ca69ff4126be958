package app.factories;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.LinkedHashSet;
import java.util.Set;

import app.login.service.LoginService;
import login.api.LoginListenerRegistry;
import login.api.LoginManager;

/**
 * The sign-in listener registry the registry lists: the ticket calls are the app's LoginService;
 * logout listeners go to LoginManager, which tells them when the account logs out; the other
 * kinds are kept here, each once, until removed or released.
 */
public class LoginStateNotifier extends LoginService implements LoginListenerRegistry {
    private final Set<Object> listeners = new LinkedHashSet<>();

    private synchronized void add(Object listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private synchronized void remove(Object listener) {
        listeners.remove(listener);
    }

    synchronized boolean holds(Object listener) {
        return listeners.contains(listener);
    }

    @Override
    public void addPhoneListener(LoginListeners.PhoneListener listener) {
        add(listener);
    }

    @Override
    public void addAccountListener(LoginListeners.AccountListener listener) {
        add(listener);
    }

    @Override
    public void addEmailListener(LoginListeners.EmailListener listener) {
        add(listener);
    }

    @Override
    public void addLogoutListener(LoginListeners.LoginOutListener listener) {
        LoginManager.getInstance().addLoginResultListener(listener);
    }

    @Override
    public void addTokenListener(LoginListeners.TokenListener listener) {
        add(listener);
    }

    @Override
    public void addLoginInterceptor(LoginListeners.LoginInterceptor interceptor) {
        add(interceptor);
    }

    @Override
    public void addCancelListener(LoginListeners.CancelListener listener) {
        add(listener);
    }

    @Override
    public void addBindListener(LoginListeners.BindListener listener) {
        add(listener);
    }

    @Override
    public void addUnbindListener(LoginListeners.UnbindListener listener) {
        add(listener);
    }

    @Override
    public void addThirdPartyListener(LoginListeners.ThirdPartyListener listener) {
        add(listener);
    }

    @Override
    public void addSessionListener(LoginListeners.SessionListener listener) {
        add(listener);
    }

    @Override
    public synchronized void release() {
        listeners.clear();
    }

    @Override
    public void removeAccountListener(LoginListeners.AccountListener listener) {
        remove(listener);
    }

    @Override
    public void removeCancelListener(LoginListeners.CancelListener listener) {
        remove(listener);
    }

    @Override
    public void removeBindListener(LoginListeners.BindListener listener) {
        remove(listener);
    }

    @Override
    public void removeUnbindListener(LoginListeners.UnbindListener listener) {
        remove(listener);
    }

    @Override
    public void removeThirdPartyListener(LoginListeners.ThirdPartyListener listener) {
        remove(listener);
    }
}
