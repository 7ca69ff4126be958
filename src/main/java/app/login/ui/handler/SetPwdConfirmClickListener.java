/*
 * Confirm handler on the set-password screen: with a non-empty password it logs, hides the
 * keyboard, passes the text to the presenter and records a confirm event; with an empty one it
 * only logs.
 */
package app.login.ui.handler;

import android.text.TextUtils;
import android.view.View;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.flow.view.SetPasswordView;

import com.didi.unifylogin.view.SetPwdFragment;

public class SetPwdConfirmClickListener implements View.OnClickListener {
    public final SetPwdFragment setPwdFragment;

    public SetPwdConfirmClickListener(SetPwdFragment setPwdFragment) {
        this.setPwdFragment = setPwdFragment;
    }

    @Override
    public void onClick(View v) {
        String password = setPwdFragment.pwdInput.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            LoginLogger.log(SetPwdFragment.getLogTag(setPwdFragment) + " confirmBtn click");
            setPwdFragment.hideKeyboard();
            ((SetPasswordView) SetPwdFragment.getPresenter(setPwdFragment)).setPassword(password);
            // Shares the confirm event name with the password login and email confirm buttons.
            new EventTracker("pub_login_confirm_ck").send();
        } else {
            LoginLogger.log(SetPwdFragment.getLogTagForEmpty(setPwdFragment) + " confirmBtn password is null!");
        }
    }
}
