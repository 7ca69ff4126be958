/*
 * Eye-icon handler on the set-password screen that toggles masking of the new password, moves the
 * cursor to the end and reports the new state.
 */
package app.login.ui.handler;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.login.state.EventTracker;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.SetPwdFragment;

public class SetPwdEyeClickListener implements View.OnClickListener {
    public final SetPwdFragment setPwdFragment;

    public SetPwdEyeClickListener(SetPwdFragment setPwdFragment) {
        this.setPwdFragment = setPwdFragment;
    }

    @Override
    public void onClick(View view) {
        // When pwdHidden is false, this click masks the text; when true, it shows it. The flag is
        // flipped only after the views change.
        if (!setPwdFragment.pwdHidden) {
            setPwdFragment.pwdInput.setTransformationMethod(new PasswordTransformationMethod());
            setPwdFragment.pwdModeToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        } else {
            setPwdFragment.pwdInput.setTransformationMethod(null);
            setPwdFragment.pwdModeToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
        }
        // The cursor goes to the end of the text, unlike the login screen, which restores the
        // earlier position; a field holding "abc" ends with the cursor at 3.
        setPwdFragment.pwdInput.setSelection(setPwdFragment.pwdInput.getText().length());
        setPwdFragment.pwdHidden = !setPwdFragment.pwdHidden;
        // Read after the flip, so "hide" means the text is now masked and "sw" means it is now
        // shown.
        new EventTracker("pub_paswset_eye_ck").addParam("Actionid", setPwdFragment.pwdHidden ? "hide" : "sw").send();
    }
}
