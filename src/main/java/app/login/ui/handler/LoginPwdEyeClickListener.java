/*
 * Eye-icon handler that toggles the password field between masked and plain text, keeping the
 * cursor in place and reporting the new state.
 */
package app.login.ui.handler;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.login.state.EventTracker;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.LoginPasswordFragment;

public class LoginPwdEyeClickListener implements View.OnClickListener {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdEyeClickListener(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        // The selection end is captured before the transformation changes and put back afterwards,
        // so the cursor keeps its place.
        int pos = loginPasswordFragment.passwordInput.getSelectionEnd();
        // passwordVisible still holds the old state here: true means the text was shown, so this
        // click masks it.
        if (loginPasswordFragment.passwordVisible) {
            loginPasswordFragment.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            loginPasswordFragment.passwordModeView.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        } else {
            loginPasswordFragment.passwordInput.setTransformationMethod(null);
            loginPasswordFragment.passwordModeView.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
        }
        loginPasswordFragment.passwordInput.setSelection(pos);
        loginPasswordFragment.passwordVisible = !loginPasswordFragment.passwordVisible;
        // Checked after the flip, so "sw" is reported when the text becomes visible and "hide"
        // when it becomes masked.
        if (loginPasswordFragment.passwordVisible) {
            new EventTracker("tone_p_x_pswdinp_display_ck").addParam("Actionid", "sw").send();
        } else {
            new EventTracker("tone_p_x_pswdinp_display_ck").addParam("Actionid", "hide").send();
        }
    }
}
