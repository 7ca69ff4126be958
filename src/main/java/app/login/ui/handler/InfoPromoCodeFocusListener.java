/*
 * A focus listener for an InfoActionFragment's promo code field: only gaining focus, never losing
 * it, passes the fragment's promo code input to onInputFocused.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.InfoActionFragment;

public class InfoPromoCodeFocusListener implements View.OnFocusChangeListener {
    public final InfoActionFragment fragment;

    public InfoPromoCodeFocusListener(final InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.onInputFocused(InfoActionFragment.getPromoCodeInput(fragment));
        }
    }
}
