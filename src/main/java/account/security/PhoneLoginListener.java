/*
 * Receives the result of the external phone check started by LoginPhonePresenter.onNextClick.
 * Success hides loading and continues to the terms check and gatekeeper request. Failure hides
 * loading and shows a toast, but only when the error text is not empty.
 */
package account.security;

import com.didi.unifylogin.listener.LoginListeners;

import app.util5.StringUtils;
import login.ui.listener.LoginDialogs;

/**
 * 登录页面内部手机号监听器
 */
public class PhoneLoginListener implements LoginListeners.CheckPhoneCallback {

    public final LoginPhonePresenter presenter;

    public PhoneLoginListener(LoginPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        this.presenter.view.hideLoading();
        this.presenter.startVerifyLaw();
    }

    @Override
    public void onFailure(String error) {
        this.presenter.view.hideLoading();
        if (!StringUtils.isEmpty(error)) {
            LoginDialogs.showErrorToast(this.presenter.context, error);
        }
    }
}
