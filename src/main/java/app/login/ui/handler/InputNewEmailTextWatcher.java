/*
 * Keeps the fragment's next button enabled only while the watched text is non-empty, rechecking
 * after every edit.
 */
package app.login.ui.handler;

import android.text.Editable;

import app.util5.StringUtils;
import net.melsatia.TextWatcherAdapter;
import com.didi.unifylogin.view.InputNewEmailFragment;

public class InputNewEmailTextWatcher extends TextWatcherAdapter {
    public final InputNewEmailFragment fragment;

    public InputNewEmailTextWatcher(InputNewEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting the last character disables the button again; no email format check happens
        // here.
        InputNewEmailFragment.getNextButton(fragment).setEnabled(!StringUtils.isEmpty(s.toString()));
    }
}
