/*
 * Focus listener for the password login fragment; its callback does nothing when focus is gained
 * or lost.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

public class LoginPwdFocusChangeListener implements View.OnFocusChangeListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdFocusChangeListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
