/*
 * Click handler that passes a back tap to the password login fragment's onBackPressed.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

public class LoginPwdBackClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdBackClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // No tracking or logging happens here; any side effects come from onBackPressed.
        loginPasswordFragment.onBackPressed();
    }
}
