/*
 * Page that returns the password and confirmation texts and shows a password error.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface PasswordInputView extends PageView {
    String getConfirmText();

    String getPasswordText();

    void showPasswordError(String message);
}
