/*
 * Shows the fragment's name delete icon while the watched field holds text and hides it when the
 * field is empty. Only afterTextChanged does work, so the icon follows the final text after every
 * edit, including text set from code.
 */
package hebe.pay.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garmetro.finance.hebe.fragment.HebeActualFragment;

public class NameTextWatcher implements TextWatcher {
    public final HebeActualFragment fragment;

    public NameTextWatcher(HebeActualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
            // The visibility check skips a redundant setVisibility on each keystroke once the icon
            // is already shown.
            if (HebeActualFragment.getNameDeleteImageView(fragment).getVisibility() != View.VISIBLE) {
                HebeActualFragment.getNameDeleteImageView(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            // GONE rather than INVISIBLE frees the icon's space once the field is cleared.
            HebeActualFragment.getNameDeleteImageView(fragment).setVisibility(View.GONE);
        }
    }
}
