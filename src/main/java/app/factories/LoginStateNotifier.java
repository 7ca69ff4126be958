/*
 * Sends each sign-in listener to one of three places by kind: the sign-in listener registry's
 * single-slot setters, LoginManager's result listeners, or LoginManager's general register list.
 * Only that last group is recorded in handedOn, which add and remove keep in step with
 * LoginManager. So release unregisters what this instance handed on and leaves the others
 * registered.
 */
package app.factories;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.LinkedHashSet;
import java.util.Set;

import app.login.service.LoginService;
import login.api.LoginListenerRegistry;
import login.api.LoginManager;

/**
 * The sign-in listener registry the registry lists: the ticket calls are the app's LoginService;
 * the phone and cancel listeners and the interceptor go to the sign-in listeners' registry
 * (app.login.listener.LoginListenerRegistry, one of each), logout listeners to LoginManager's
 * logout listeners, the other kinds to LoginManager's listeners; release takes back those of the
 * other kinds handed on here.
 */
public class LoginStateNotifier extends LoginService implements LoginListenerRegistry {
    /**
     * Insertion-ordered record of listeners this instance registered with LoginManager; release
     * walks it in that order, then empties it.
     */
    private final Set<Object> handedOn = new LinkedHashSet<>();

    private void add(Object listener) {
        // Set.add returns false for a listener already held, so adding the same listener twice
        // registers it with LoginManager only once.
        if (handedOn.add(listener)) {
            LoginManager.getInstance().register(listener);
        }
    }

    private void remove(Object listener) {
        // Unregisters even a listener that was never added here, so one registered with
        // LoginManager elsewhere is removed as well.
        handedOn.remove(listener);
        LoginManager.getInstance().unregister(listener);
    }

    @Override
    public void addPhoneListener(LoginListeners.PhoneListener listener) {
        app.login.listener.LoginListenerRegistry.setPhoneListener(listener);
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
        // Not recorded in handedOn, so release leaves logout listeners registered.
        LoginManager.getInstance().addLoginResultListener(listener);
    }

    @Override
    public void addTokenListener(LoginListeners.TokenListener listener) {
        add(listener);
    }

    @Override
    public void addLoginInterceptor(LoginListeners.LoginInterceptor interceptor) {
        app.login.listener.LoginListenerRegistry.setInterceptor(interceptor);
    }

    @Override
    public void addCancelListener(LoginListeners.CancelListener listener) {
        app.login.listener.LoginListenerRegistry.setCancelListener(listener);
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
    public void release() {
        for (Object listener : handedOn) {
            LoginManager.getInstance().unregister(listener);
        }
        // Emptied after the loop, so a second release unregisters nothing.
        handedOn.clear();
    }

    @Override
    public void removeAccountListener(LoginListeners.AccountListener listener) {
        remove(listener);
    }

    @Override
    public void removeCancelListener(LoginListeners.CancelListener listener) {
        // Clears the slot only when it still holds this very listener (reference equality), so
        // removing a stale listener keeps a newer one in place.
        if (app.login.listener.LoginListenerRegistry.getCancelListener() == listener) {
            app.login.listener.LoginListenerRegistry.setCancelListener(null);
        }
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
