/*
 * Presenter call that submits the email set on the screen.
 */
package app.login.flow.view;

import app.login.flow.LoginView;

public interface SetEmailView extends LoginView {
    public void submitSetEmail();
}
