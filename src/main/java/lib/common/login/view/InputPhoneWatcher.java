/*
 * Runs after each edit of the phone field, once the new text is in place.
 */
package lib.common.login.view;

import android.text.Editable;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.InputPhoneFragment;

import net.melsatia.TextWatcherAdapter;

/**
 * As the phone number is edited: clears a shown phone error and tells the presenter of the change.
 */
public class InputPhoneWatcher extends TextWatcherAdapter {
    public final InputPhoneFragment fragment;

    public InputPhoneWatcher(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hides the error only while it is visible; a null error view leaves nothing to reset.
        if (fragment.phoneErrorText != null && fragment.phoneErrorText.getVisibility() == View.VISIBLE) {
            fragment.phoneErrorText.setVisibility(View.GONE);
            // Puts back the field's normal background in the same step.
            fragment.phoneInputLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_layout_bg);
        }
        // A null presenter, or one without PhoneLoginContract, gets no notice.
        if (fragment.presenter instanceof app.login.presenter.contract.PhoneLoginContract) {
            ((app.login.presenter.contract.PhoneLoginContract) fragment.presenter).onPhoneChanged();
        }
    }
}
