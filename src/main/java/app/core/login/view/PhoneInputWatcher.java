package app.core.login.view;

import android.text.Editable;
import android.view.View;

import com.didi.unifylogin.view.ConfirmPhoneFragment;

import net.melsatia.TextWatcherAdapter;

/**
 * As the number on the confirm-phone screen is edited: a shown error goes.
 */
public class PhoneInputWatcher extends TextWatcherAdapter {
    public final ConfirmPhoneFragment fragment;

    public PhoneInputWatcher(ConfirmPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.errorText != null && fragment.errorText.getVisibility() == View.VISIBLE) {
            fragment.errorText.setVisibility(View.GONE);
        }
    }
}
