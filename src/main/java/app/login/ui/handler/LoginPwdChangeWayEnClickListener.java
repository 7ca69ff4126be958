package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.LoginPasswordFragment;

/**
 * The other-way link of the English layout. Like the other link, it calls onSwitchLoginMode, but
 * via getSubmitPresenter, without checking the input.
 */
public class LoginPwdChangeWayEnClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdChangeWayEnClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        LoginPasswordFragment.getSubmitPresenter(loginPasswordFragment).onSwitchLoginMode();
    }
}
