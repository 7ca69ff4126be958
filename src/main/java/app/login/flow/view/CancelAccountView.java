package app.login.flow.view;

import app.login.flow.LoginPresenter;

/**
 * Presenter of the account deletion screen: onDeleteClick for its button, confirmDelete for the
 * confirm dialog's delete button.
 */
public interface CancelAccountView extends LoginPresenter {

    public void onDeleteClick();
    public void confirmDelete();
}
