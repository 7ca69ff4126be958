package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface PhoneView extends LoginPresenter {

    /**
     * Called whenever the phone number input changes.
     */
    public void onPhoneChanged();
}
