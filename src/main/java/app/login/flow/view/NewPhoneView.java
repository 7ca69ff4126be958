package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface NewPhoneView extends LoginPresenter {
    /**
     * Takes the entered new number on to its next step.
     */
    public void submitNewPhone();
}
