/*
 * Confirm button handler for password login that signs in with the typed password and records a
 * confirm event.
 */
package app.login.ui.handler;

import android.text.TextUtils;
import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;

import com.didi.unifylogin.view.LoginPasswordFragment;

public class LoginPwdConfirmClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdConfirmClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        String password = loginPasswordFragment.passwordInput.getText().toString();
        // TextUtils.isEmpty is true for an empty string, so a blank field sends nothing, logs
        // nothing and tracks nothing.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        LoginLogger.log(LoginPasswordFragment.getLogTag(loginPasswordFragment) + " confirmBtn click");
        LoginPasswordFragment.getPasswordPresenter(loginPasswordFragment).signIn(
            password);
        // Sent only after signIn returns, so a signIn that throws skips the event.
        new EventTracker("pub_login_confirm_ck").send();
    }
}
