package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

/**
 * The other-way link. It calls onSwitchLoginMode on the presenter from getNextPresenter and does
 * no input check here.
 */
public class LoginPwdChangeWayClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdChangeWayClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordFragment.getNextPresenter(loginPasswordFragment).onSwitchLoginMode();
    }
}
