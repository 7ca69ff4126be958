/*
 * Page that a presenter fills with a password and uses for password error or info messages.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface PasswordView extends PageView {
    void setPassword(String password);

    void showPasswordError(String message);

    void showPasswordMessage(String message);
}
