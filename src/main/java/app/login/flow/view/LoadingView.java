/*
 * Presenter calls to show and hide loading and to end the login.
 */
package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface LoadingView extends LoginPresenter {
    public void showLoading();

    public void hideLoading();

    public void onLoginFinished();
}
