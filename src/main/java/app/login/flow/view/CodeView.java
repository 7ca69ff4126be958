package app.login.flow.view;

import app.core.login.base.presenter.LoginView;

/**
 * Unlike most views here, this extends LoginView rather than LoginPresenter.
 */
public interface CodeView extends LoginView {
    public void clearInput();
}
