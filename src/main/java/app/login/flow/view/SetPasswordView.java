/*
 * Presenter call that sets the password it is given.
 */
package app.login.flow.view;

import app.login.flow.LoginView;

public interface SetPasswordView extends LoginView {

    public void setPassword(String password);
}
