package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The main button of a sign-in screen: its colour tells enabled (brand green, white text) from
 * disabled (grey).
 */
public class LoginCustomButton extends AppCompatTextView {
    private static final int ENABLED_BG = 0xFF2E7D32;
    private static final int DISABLED_BG = 0xFF888888;

    public LoginCustomButton(Context context) {
        this(context, null);
    }

    public LoginCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float dp = getResources().getDisplayMetrics().density;
        setPadding(Math.round(24 * dp), Math.round(28 * dp), Math.round(24 * dp), Math.round(28 * dp));
        setTextColor(Color.WHITE);
        setClickable(true);
        refreshState();
    }

    public void setBtnText(CharSequence text) {
        setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshState();
    }

    /** Recolours the button for its enabled state. */
    public void refreshState() {
        setBackgroundColor(isEnabled() ? ENABLED_BG : DISABLED_BG);
    }
}
