/*
 * Click handler that forwards a no-use tap to the login-with-problem fragment's presenter.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginWithProblemFragment;

public class LoginProblemNoUseClickListener implements View.OnClickListener {
    public final LoginWithProblemFragment loginWithProblemFragment;

    public LoginProblemNoUseClickListener(LoginWithProblemFragment loginWithProblemFragment) {
        this.loginWithProblemFragment = loginWithProblemFragment;
    }

    @Override
    public void onClick(View v) {
        // The presenter field is read at click time, so it must be set before the first tap.
        loginWithProblemFragment.presenter.onNoUseClick();
    }
}
