package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The tip bubble of a sign-in screen (for example "agree to the terms first"), hidden until shown.
 */
public class LoginTipView extends AppCompatTextView {

    public LoginTipView(Context context) {
        this(context, null);
    }

    public LoginTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFF3E0);
        setTextColor(0xFF424242);
        float dp = getResources().getDisplayMetrics().density;
        setPadding(Math.round(16 * dp), Math.round(8 * dp), Math.round(16 * dp), Math.round(8 * dp));
        setVisibility(GONE);
    }

    public void show(CharSequence tip) {
        setText(tip);
        setVisibility(VISIBLE);
    }
}
