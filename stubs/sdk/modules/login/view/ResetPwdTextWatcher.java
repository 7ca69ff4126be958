/*
 * Stand-in for the sign-in SDK's watcher of the old-password field (the SDK itself can't be had):
 * once the text changes, the error shown under the fields goes.
 */
package sdk.modules.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.didi.unifylogin.view.ResetPwdFragment;

public class ResetPwdTextWatcher implements TextWatcher {
    private final ResetPwdFragment fragment;

    public ResetPwdTextWatcher(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.errorText != null) {
            fragment.errorText.setVisibility(View.GONE);
        }
    }
}
