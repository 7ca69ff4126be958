package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface ResetPasswordView extends LoginPresenter {

    /**
     * Sends the entered new password.
     */
    public void resetPassword();
}
