package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface PasswordView extends LoginPresenter {
    public void onInit();

    /**
     * Signs in with the entered password.
     */
    public void signIn(String password);

    public void onForgetPassword();

    public void onSwitchLoginMode();
}
