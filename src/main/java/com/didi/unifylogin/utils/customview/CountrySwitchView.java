package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.unifylogin.country.CountryManager;

/**
 * Shows the calling code of the country the phone number is typed for (+86).
 */
public class CountrySwitchView extends AppCompatTextView {

    public CountrySwitchView(Context context) {
        super(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the current country's calling code. */
    public void init() {
        setText(CountryManager.getInstance().getCountryCode());
        setOnClickListener(new ui.listeners.CountrySwitchClickListener(this, getContext()));
    }

    /** Back from the country list: the code of the country picked there. */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            setText(CountryManager.getInstance().getCountryCode());
        }
    }
}
