package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface CheckIdentityView extends LoginPresenter {

    /**
     * Sends the entered name and id number for the identity check.
     */
    public void submitIdentity();
}
