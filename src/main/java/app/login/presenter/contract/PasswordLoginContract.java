package app.login.presenter.contract;

import app.login.flow.view.PasswordView;

/**
 * What the password screen asks of its presenter. The screen's listeners call it under the
 * PasswordView names: showError(password) signs in, clearPassword is "forgot password",
 * onPasswordSet switches to another way to sign in, showPasswordInput sets the screen up.
 */
public interface PasswordLoginContract extends PasswordView {
    void onForgetPassword();

    void onSwitchLoginMode();

    void onInit();

    @Override
    default void clearPassword() {
        onForgetPassword();
    }

    @Override
    default void onPasswordSet() {
        onSwitchLoginMode();
    }

    @Override
    default void showPasswordInput() {
        onInit();
    }
}
