/*
 * Wraps the caller's result listener for a logout started by SettingPresenter.logout. On both
 * result and cancel, it first clears the third listener in LoginListenerRegistry and then forwards
 * to the wrapped listener.
 */
package app.settings.actions;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.listener.LoginListenerRegistry;

/**
 * 退出登录回调辅助类
 */
public class LoginCallbackWrapper implements LoginListeners.ActivityResultListener {

    public final SettingPresenter presenter;
    /**
     * Never null here, because logout only builds a wrapper when a callback was given.
     */
    public final LoginListeners.ActivityResultListener callback;

    public LoginCallbackWrapper(SettingPresenter presenter, LoginListeners.ActivityResultListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResult(Activity activity) {
        LoginListenerRegistry.setThirdListener(null);
        callback.onResult(activity);
    }

    @Override
    public void onCancel() {
        LoginListenerRegistry.setThirdListener(null);
        callback.onCancel();
    }
}
