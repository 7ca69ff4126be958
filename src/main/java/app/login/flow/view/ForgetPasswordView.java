package app.login.flow.view;

import app.login.flow.LoginPresenter;

/**
 * ForgetPasswordIdCheckPresenter implements this by sending the identity check request.
 */
public interface ForgetPasswordView extends LoginPresenter {

    public void submitForgetPassword();
}
