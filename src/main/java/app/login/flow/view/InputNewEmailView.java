package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface InputNewEmailView extends LoginPresenter {

    /**
     * Sends the entered email as the account's new email.
     */
    public void resetEmail();
}
