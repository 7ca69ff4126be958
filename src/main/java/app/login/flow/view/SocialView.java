package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface SocialView extends LoginPresenter {

    /**
     * Callback for when a third-party binding has been removed.
     */
    public void onUnbound();
}
