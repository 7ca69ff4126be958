package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface ResultView extends LoginPresenter {

    /**
     * Called when the flow's result page has finished.
     */
    public void onFinished();
}
