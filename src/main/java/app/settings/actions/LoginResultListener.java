/*
 * One-shot login listener added by SettingPresenter.openFeedback when the user is not logged in.
 * It unregisters itself on both success and cancel. Cancel shows a toast asking the user to log in
 * before giving feedback.
 */
package app.settings.actions;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;

import app.util4.ToastUtils;
import login.api.LoginManager;

public class LoginResultListener implements LoginListeners.LoginListener {

    public final SettingPresenter presenter;

    public LoginResultListener(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Activity activity, String s) {
        LoginManager.getListeners().removeLoginListener(this);
        // initCapabilities is private, so the static bridge on SettingPresenter is used.
        SettingPresenter.invokeInitCapabilities(presenter);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText("登录失败！请登录后反馈。");
        LoginManager.getListeners().removeLoginListener(this);
    }
}
