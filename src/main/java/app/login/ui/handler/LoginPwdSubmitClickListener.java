package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

/**
 * Submit button. Like Next, it calls onSwitchLoginMode, but via getSubmitPresenter, without checking
 * the input.
 */
public class LoginPwdSubmitClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdSubmitClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordFragment.getSubmitPresenter(loginPasswordFragment).onSwitchLoginMode();
    }
}
