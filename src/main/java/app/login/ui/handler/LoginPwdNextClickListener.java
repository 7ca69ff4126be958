package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

/**
 * Next button. It calls onSwitchLoginMode on the presenter from getNextPresenter and does no input
 * check here.
 */
public class LoginPwdNextClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdNextClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordFragment.getNextPresenter(loginPasswordFragment).onSwitchLoginMode();
    }
}
