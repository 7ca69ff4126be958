package login.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;
import app.factories.ProviderLoader;
import app.login.store.LoginStore;
import city.location.CityLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The app's way into sign-in: whether an account is signed in and which, the sign-in and account
 * screens, and the listeners that hear of sign-in and logout. Callers reach the one instance under
 * several accessor names; the account itself is kept by LoginStore.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static LoginAction action;
    private static Context appContext;

    private final List<Object> loginListeners = new CopyOnWriteArrayList<>();
    private final List<Object> logoutListeners = new CopyOnWriteArrayList<>();
    private List<String> cancelAccountTexts = new ArrayList<>();
    private final List<LoginListeners.LoginResultListener> pendingResultListeners = new CopyOnWriteArrayList<>();

    protected LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static LoginManager getUserInfo() {
        return INSTANCE;
    }

    public static LoginManager getSession() {
        return INSTANCE;
    }

    public static LoginManager getLoginState() {
        return INSTANCE;
    }

    public static LoginManager getStore() {
        return INSTANCE;
    }

    public static LoginManager getState() {
        return INSTANCE;
    }

    public static LoginManager getObserver() {
        return INSTANCE;
    }

    public static LoginManager getLoginService() {
        return INSTANCE;
    }

    public static LoginManager getListeners() {
        return INSTANCE;
    }

    public static LoginManager getAction() {
        return INSTANCE;
    }

    /** The LoginAction the app's service registry holds (LoginActionImpl), found once. */
    public static synchronized LoginAction getLoginAction() {
        if (action == null) {
            action = ProviderLoader.load(LoginAction.class).getFirst();
        }
        return action;
    }

    // ---- set-up

    public void init(Context context) {
        appContext = context.getApplicationContext();
        LoginStore.init(appContext);
    }

    public void initialize(Context context) {
        init(context);
    }

    public static Context getContext() {
        return appContext;
    }

    // ---- the account

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(LoginStore.getInstance().getTicket());
    }

    /** Failure events of the account screens are sent only while this is false. */
    public boolean isEnabled() {
        return isLoggedIn();
    }

    public boolean isNewUser() {
        return LoginStore.getInstance().isNewPhone();
    }

    public String getToken() {
        return LoginStore.getInstance().getTicket();
    }

    public String getUid() {
        return LoginStore.getInstance().getUid();
    }

    public String getPhone() {
        return LoginStore.getInstance().getCell();
    }

    /** The calling code of the country the sign-in screens are set to (+86 until one is picked). */
    public String getPhoneCountryCode() {
        return CountryManager.getInstance().getCountryCode();
    }

    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    /** The city the app located (-1 until one is known). */
    public int getCityId() {
        return (int) CityLocationManager.getInstance().getCityId();
    }

    /** Sign-in grants every business line: a signed-in account is authorized for each. */
    public boolean isBizAuthorized(int bizId) {
        return isLoggedIn();
    }

    public boolean isBizLoggedIn(int bizId) {
        return isBizAuthorized(bizId);
    }

    // ---- the screens

    public void goToLogin(Context context) {
        getLoginAction().goToLogin(context);
    }

    public void login(Context context) {
        goToLogin(context);
    }

    public void startLogin(Context context) {
        goToLogin(context);
    }

    public void launchLogin(Context context) {
        goToLogin(context);
    }

    /** Sign-in that hands its result to the listener only. */
    public void startLogin(LoginListeners.LoginResultListener listener) {
        if (!pendingResultListeners.contains(listener)) {
            pendingResultListeners.add(listener);
            LoginListenerRegistry.addLoginResultListener(listener);
        }
        goToLogin(appContext);
    }

    /** Listeners given to startLogin hear one sign-in only. */
    private void releasePendingResultListeners() {
        for (LoginListeners.LoginResultListener l : pendingResultListeners) {
            LoginListenerRegistry.removeLoginResultListener(l);
        }
        pendingResultListeners.clear();
    }

    public void loginWithBizId(Context context, int bizId) {
        getLoginAction().startBizLogin(context, bizId);
    }

    public void logout(Context context) {
        getLoginAction().startLoginWithScene(context, "userLogout");
        notifyLogout();
    }

    /** Sign-out; its end goes to the listener, if one is given, with the screen it started from. */
    public void logout(Context context, LoginListeners.ActivityResultListener listener) {
        logout(context);
        if (listener != null) {
            listener.onResult(context instanceof Activity ? (Activity) context : null);
        }
    }

    /** Change phone; the screen's result goes to the given listener. */
    public void navigate(Activity activity, LoginListeners.ScanListener listener) {
        setPhone(activity, a -> listener.onSuccess(a), a -> listener.onSetPhoneFinished(a), () -> listener.onCancel());
    }

    /** Set or change the password; the screen's result goes to the given listener. */
    public void navigate(Activity activity, LoginListeners.ThirdListener listener) {
        setPassword(activity, a -> listener.onSuccess(a), () -> listener.onCancel());
    }

    /** Delete the account; the screen's result goes to the given listener. */
    public void navigate(Activity activity, LoginListeners.OneKeyListener listener) {
        getLoginAction().goToCancelAccount(activity, new LoginListeners.CancelAccountListener() {
            @Override
            public void onSuccess(Activity a) {
                listener.onSuccess(a);
            }

            @Override
            public void onCancelFinished(Activity a) {
                listener.onCancelFinished(a);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void startSetPassword(Activity activity, LoginListeners.t_2 listener) {
        setPassword(activity, a -> listener.a(a), () -> listener.onCancel());
    }

    public void startChangePhone(Activity activity, LoginListeners.y listener) {
        setPhone(activity, a -> listener.a(a), a -> listener.a(a), () -> listener.onCancel());
    }

    /** The set-password screen, its result handed to the caller's listener. */
    private void setPassword(Activity activity, Consumer<Activity> onSuccess, Runnable onCancel) {
        getLoginAction().goToSetPassword(activity, new LoginListeners.SetPasswordListener() {
            @Override
            public void onSuccess(Activity a) {
                onSuccess.accept(a);
            }

            @Override
            public void onCancel() {
                onCancel.run();
            }
        });
    }

    /** The change-phone screen, its result handed to the caller's listener. */
    private void setPhone(Activity activity, Consumer<Activity> onSuccess, Consumer<Activity> onFinished, Runnable onCancel) {
        getLoginAction().goToSetPhone(activity, new LoginListeners.SetPhoneListener() {
            @Override
            public void onSuccess(Activity a) {
                onSuccess.accept(a);
            }

            @Override
            public void onSetPhoneFinished(Activity a) {
                onFinished.accept(a);
            }

            @Override
            public void onCancel() {
                onCancel.run();
            }
        });
    }

    public void setCancelAccountTexts(List<String> texts) {
        cancelAccountTexts = texts;
    }

    public List<String> getCancelAccountTexts() {
        return cancelAccountTexts;
    }

    // ---- listeners

    public void register(Object listener) {
        if (listener instanceof LoginListeners.LoginResultListener) {
            LoginListenerRegistry.addLoginResultListener((LoginListeners.LoginResultListener) listener);
        } else if (listener instanceof LoginListeners.LoginOutListener || listener instanceof LoginListeners.r_2) {
            logoutListeners.add(listener);
        } else {
            loginListeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        loginListeners.remove(listener);
        logoutListeners.remove(listener);
        if (listener instanceof LoginListeners.LoginResultListener) {
            LoginListenerRegistry.removeLoginResultListener((LoginListeners.LoginResultListener) listener);
        }
    }

    public void addListener(LoginListeners.q_2 listener) {
        loginListeners.add(listener);
    }

    public void removeListener(LoginListeners.q_2 listener) {
        loginListeners.remove(listener);
    }

    public void addListener(LoginListeners.r_2 listener) {
        logoutListeners.add(listener);
    }

    public void removeListener(LoginListeners.r_2 listener) {
        logoutListeners.remove(listener);
    }

    public void addLoginListener(LoginListeners.LoginListener listener) {
        loginListeners.add(listener);
    }

    public void removeLoginListener(LoginListeners.LoginListener listener) {
        loginListeners.remove(listener);
    }

    public void addLoginResultListener(LoginListeners.LoginOutListener listener) {
        logoutListeners.add(listener);
    }

    public void removeLoginResultListener(LoginListeners.LoginOutListener listener) {
        logoutListeners.remove(listener);
    }

    public void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
        logoutListeners.remove(listener);
    }

    public void addLogoutListener(LoginListeners.r_2 listener) {
        logoutListeners.add(listener);
    }

    public void removeLogoutListener(LoginListeners.r_2 listener) {
        logoutListeners.remove(listener);
    }

    /** Called by the sign-in screens once an account has signed in. */
    public void notifyLoginSuccess(Activity activity) {
        String token = getToken();
        for (Object l : loginListeners) {
            if (l instanceof LoginListeners.LoginListener) {
                ((LoginListeners.LoginListener) l).onSuccess(activity, token);
            } else if (l instanceof LoginListeners.q_2) {
                ((LoginListeners.q_2) l).a(activity, token);
            }
        }
        for (LoginListeners.LoginResultListener l : LoginListenerRegistry.getLoginResultListeners()) {
            l.onSuccess(activity, token);
        }
        releasePendingResultListeners();
    }

    /** Called by the sign-in screens when the user leaves them without signing in. */
    public void notifyLoginCancel() {
        for (Object l : loginListeners) {
            if (l instanceof LoginListeners.LoginListener) {
                ((LoginListeners.LoginListener) l).onCancel();
            } else if (l instanceof LoginListeners.q_2) {
                ((LoginListeners.q_2) l).onCancel();
            }
        }
        for (LoginListeners.LoginResultListener l : LoginListenerRegistry.getLoginResultListeners()) {
            l.onCancel();
        }
        releasePendingResultListeners();
    }

    /**
     * The account was signed out outside the sign-in screens (a web page that closed it): a copy
     * still held is cleared and the logout listeners hear of it, once; after logout() nothing is
     * left to tell.
     */
    public void notifyLoggedOut() {
        if (isLoggedIn()) {
            LoginStore.getInstance().clearUserInfo();
            notifyLogout();
        }
    }

    private void notifyLogout() {
        for (Object l : logoutListeners) {
            if (l instanceof LoginListeners.LoginOutListener) {
                ((LoginListeners.LoginOutListener) l).onSuccess();
            } else if (l instanceof LoginListeners.r_2) {
                ((LoginListeners.r_2) l).onSuccess();
            }
        }
    }
}
