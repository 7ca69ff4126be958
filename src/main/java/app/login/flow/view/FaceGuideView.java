package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface FaceGuideView extends LoginPresenter {

    /**
     * Updates the countdown value shown with the code input.
     */
    public void setCountdown(int countdown);

    public void onCodeSent();
}
