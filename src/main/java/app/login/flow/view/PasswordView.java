package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface PasswordView extends LoginPresenter {
    public void showPasswordInput();

    /**
     * Takes a ready message string rather than a resource id.
     */
    public void showError(String error);

    public void clearPassword();

    public void onPasswordSet();
}
