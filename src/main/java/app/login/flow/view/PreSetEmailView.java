package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface PreSetEmailView extends LoginPresenter {
  /**
   * Sends the activation email, and loadEmailStatus loads the email's state.
   */
  public void sendActivateEmail();
  
  public void loadEmailStatus();
}
