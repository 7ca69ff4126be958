package app.login.flow.view;

import app.login.flow.LoginPresenter;

public interface VerifyView extends LoginPresenter {
  /**
   * Shows the verification UI, and hideVerify removes it again.
   */
  public void showVerify();
  
  public void hideVerify();
}
