/*
 * Text watcher that enables the submit button whenever the email field holds any text.
 */
package app.login.ui.handler;

import android.text.Editable;

import net.melsatia.TextWatcherAdapter;
import app.util5.StringUtils;

import com.didi.unifylogin.view.VerifyEmailFragment;

public class VerifyEmailTextWatcher extends TextWatcherAdapter {
    public final VerifyEmailFragment verifyEmailFragment;

    public VerifyEmailTextWatcher(VerifyEmailFragment verifyEmailFragment) {
        this.verifyEmailFragment = verifyEmailFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String userName = editable.toString();
        // Only emptiness is checked, not format, so a single character such as "a" enables the
        // button.
        VerifyEmailFragment.getSubmitButton(verifyEmailFragment).setEnabled(!StringUtils.isEmpty(userName));
    }
}
