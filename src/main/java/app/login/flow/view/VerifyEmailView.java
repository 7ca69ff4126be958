package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface VerifyEmailView extends LoginPresenter {
    /**
     * Checks the entered email and sends it.
     */
    public void submitEmail();
}
