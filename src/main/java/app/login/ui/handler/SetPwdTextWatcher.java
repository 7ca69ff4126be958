/*
 * Text watcher that enables the next button only while the fragment's checkPwdValid accepts the
 * current text, rechecked after each edit.
 */
package app.login.ui.handler;

import android.text.Editable;

import net.melsatia.TextWatcherAdapter;

import com.didi.unifylogin.view.SetPwdFragment;

public class SetPwdTextWatcher extends TextWatcherAdapter {
    public final SetPwdFragment setPwdFragment;

    public SetPwdTextWatcher(SetPwdFragment setPwdFragment) {
        this.setPwdFragment = setPwdFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field also goes through checkPwdValid; there is no separate empty check here.
        SetPwdFragment.getNextButton(setPwdFragment).setEnabled(setPwdFragment.checkPwdValid(editable.toString()));
    }
}
