/*
 * Presenter for the settings screen, holding the view between attach and detach. Actions that need
 * a context read it from the attached view; logout and startLogin return early when none is
 * attached. openFeedback either sets up the feedback SDK at once or, for a user not logged in,
 * starts login and leaves a LoginResultListener to finish setup later. initCapabilities registers
 * four providers with OmegaRegistry and starts feedback only when an Activity is reachable.
 */
package app.settings.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.omega.sdk.feedback.FloatingView;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.gateway.AmGateway;
import app.global.UserSessionUtil;
import app.scheme2.SchemeDispatcher;
import login.api.LoginManager;
import omega.feedback.FeedbackSdk;
import omega.registry.OmegaRegistry;
import sdk.router.api.Router;

public class SettingPresenter implements SettingContract.Presenter {

    public SettingContract.SettingView view;

    @Override
    public void attach(SettingContract.SettingView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void openLaw() {
        SchemeDispatcher.routeUrl("https://legal.example/static/index.html?dchn=");
    }

    @Override
    public void openVersionInfo() {
        // The current app version from AmGateway is appended as a query value.
        SchemeDispatcher.routeUrl("https://appinfo.example/view/application-info.html?appVersion=" + AmGateway.getInstance().getAppVersion());
    }

    @Override
    public void openFeedback() {
        // 如果没有登录，需要先登录
        if (!TextUtils.isEmpty(UserSessionUtil.getToken()) && LoginManager.getLoginState().isLoggedIn()) {
            initCapabilities();
        } else {
            LoginManager.getLoginService().startLogin(CFGlobalApplicationInitDelegate.getAppContext());
            // The listener is added after login is started; on success it removes itself and calls
            // initCapabilities.
            LoginManager.getListeners().addLoginListener(new LoginResultListener(this));
        }
    }

    @Override
    public void openAccountSecurity() {
        Router.route("/main/account_and_security").start(view.getContext());
    }

    @Override
    public void logout(LoginListeners.ActivityResultListener callback) {
        if (view == null) {
            return;
        }

        // A null callback stays null instead of being wrapped.
        LoginCallbackWrapper wrappedCallback = callback != null ? new LoginCallbackWrapper(this, callback) : null;
        LoginManager.getLoginService().logout(view.getContext(), wrappedCallback);
    }

    @Override
    public void startLogin() {
        if (view == null || view.getContext() == null) {
            return;
        }
        // LogoutCallback clears session data on its success and removes itself.
        LoginManager.getListeners().addLoginResultListener(new LogoutCallback(this));
        LoginManager.getLoginService().launchLogin(view.getContext());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onHidden() {

    }

    private void initCapabilities() {
        // These four registrations happen whether or not the Activity check below succeeds.
        OmegaRegistry.setProductIdProvider(new TokenProvider(this));
        OmegaRegistry.setUserIdProvider(new ParamProvider(this));
        OmegaRegistry.setDeviceIdProvider(new LanguageProvider(this));
        OmegaRegistry.setLocationProvider(new LocationProvider(this));

        Activity activity = view != null ? view.getActivity() : null;
        if (activity == null) {
            return;
        }
        OmegaRegistry.setActivityProvider(new ActivityProvider(this));
        // init runs before start, both with the Application, and both run before the feedback page
        // is opened in the floating view.
        FeedbackSdk.init(activity.getApplication());
        FeedbackSdk.start(activity.getApplication());
        FloatingView.startAfantyWebView("https://feedback.example/static/#/AddFeedback", "");
    }

    /**
     * Static bridge so that LoginResultListener, a separate class, can run the private
     * initCapabilities.
     */
    public static void invokeInitCapabilities(SettingPresenter presenter) {presenter.initCapabilities();
    }

    @Override
    public void onLogoutDone() {
        if (view != null) {
            view.onLogoutDone();
        }
    }
}
