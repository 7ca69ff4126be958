/*
 * On confirm, switches the fragment's presenter to the set-password state, submits with the
 * fragment's verify flag and records the confirm click.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.PreSetPwdFragment;

public class PreSetPwdConfirmClickListener implements View.OnClickListener {
    public final PreSetPwdFragment fragment;

    public PreSetPwdConfirmClickListener(PreSetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is read before changeState runs, so submit gets the value from before the state
        // change.
        boolean verifyFlag = fragment.getVerifyFlag();
        PreSetPwdFragment.getPresenter(fragment).changeState(LoginState.STATE_SET_PWD);
        fragment.submit(verifyFlag);
        new EventTracker("pub_login_confirm_ck").send();
    }
}
