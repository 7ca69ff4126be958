package app.login.flow.view;

import app.login.flow.LoginPresenter;

/**
 * Page contract for email verification, adding a hint display and a sent callback.
 */
public interface EmailVerifyView extends LoginPresenter {

    public void showEmailHint();
    public void onEmailSent();
}
