/*
 * Image button whose performClick does nothing and reports the click as handled.
 */
package com.garmetro.garvilix.caruse.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DBoxCommandButton extends AppCompatImageView {

    public DBoxCommandButton(Context context) {
        this(context, null);
    }

    public DBoxCommandButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBoxCommandButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super is never called, so a listener set through setOnClickListener is not run by the normal
     * tap path. Presses must be handled from touch events instead.
     */
    @Override
    public boolean performClick() {
        // 去掉performClick操作
        return true;
    }

}
