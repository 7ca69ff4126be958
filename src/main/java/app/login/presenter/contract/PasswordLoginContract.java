package app.login.presenter.contract;

import app.login.flow.view.PasswordView;

/**
 * What the password screen asks of its presenter: signIn(password), onForgetPassword,
 * onSwitchLoginMode to another way to sign in, and onInit to set the screen up.
 */
public interface PasswordLoginContract extends PasswordView {
}
