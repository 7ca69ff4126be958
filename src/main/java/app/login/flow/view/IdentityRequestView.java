package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface IdentityRequestView extends LoginPresenter {

    /**
     * Requests the identity check for the flow's number or email.
     */
    public void requestIdentity();
}
