/*
 * Focus listener that clears the password hint while the field has focus and restores a tips
 * string carrying the minimum length when focus leaves.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.PasswordRules;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.SetPwdFragment;

public class SetPwdFocusChangeListener implements View.OnFocusChangeListener {
    public final SetPwdFragment setPwdFragment;

    public SetPwdFocusChangeListener(SetPwdFragment setPwdFragment) {
        this.setPwdFragment = setPwdFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The minimum length from PasswordRules fills the string's format argument.
        setPwdFragment.pwdInput.setHint(
            hasFocus
            ? ""
            : setPwdFragment.getString(R.string.login_unify_set_password_tips, PasswordRules.getMinLength())
        );
    }
}
