package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface ConfirmView extends LoginPresenter {

    /**
     * Both flags arrive together, so one dialog reflects both conditions.
     */
    public void showDialog(boolean isCountryAllow, boolean isWhitelistUser);
}
