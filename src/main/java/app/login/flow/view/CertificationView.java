package app.login.flow.view;

import app.login.flow.LoginPresenter;

/**
 * Sends the certification form: ForgetPasswordIdCheckPresenter as the identity check,
 * SignInByCodePresenter as the sign-in by identity.
 */
public interface CertificationView extends LoginPresenter {

    public void submitCertification();
}
