package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface ReloadView extends LoginPresenter {
    /**
     * Reloads the page's content on request.
     */
    public void reload();
}
