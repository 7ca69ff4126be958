/*
 * An AppCompatTextView whose isFocused returns true, so focus-dependent TextView behaviour such as
 * marquee scrolling acts as if the view had focus.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Always reports itself as focused.
 */
public class AutoTextView extends AppCompatTextView {
    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
