/*
 * Forget-password click handler on the password login fragment: it writes a log line tagged by the
 * fragment, hands off to a presenter, then records a click event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;

import com.didi.unifylogin.view.LoginPasswordFragment;

/**
 * Forget-password link. onForgetPassword runs on the presenter before the forget click event is
 * sent.
 */
public class ForgetPwdClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public ForgetPwdClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is read from the fragment through a static accessor and put in front of a fixed
        // message.
        LoginLogger.log(LoginPasswordFragment.getForgetLogTag(loginPasswordFragment) + " forgetPasswordTv click");
        LoginPasswordFragment.getForgetPresenter(loginPasswordFragment).onForgetPassword();
        new EventTracker("tone_p_x_pswdinp_forget_ck").send();
    }
}
