/*
 * Text watcher that enables the confirm button only while the typed password passes
 * PasswordRules.isValidPassword.
 */
package app.login.ui.handler;

import android.text.Editable;

import net.melsatia.TextWatcherAdapter;
import app.login.state.PasswordRules;

import com.didi.unifylogin.view.LoginPasswordFragment;

public class LoginPwdTextWatcher extends TextWatcherAdapter {
    public final LoginPasswordFragment loginPasswordFragment;

    public LoginPwdTextWatcher(LoginPasswordFragment loginPasswordFragment) {
        this.loginPasswordFragment = loginPasswordFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String password = editable.toString();
        // Runs after every edit, so the button's state follows each keystroke, including deletions
        // back to an empty field.
        LoginPasswordFragment.getConfirmButton(loginPasswordFragment).setEnabled(PasswordRules.isValidPassword(password));
    }
}
