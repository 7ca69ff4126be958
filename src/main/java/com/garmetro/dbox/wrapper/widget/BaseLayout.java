/*
 * Base for custom frame layouts whose constructors both call the abstract initView once the
 * FrameLayout has been built.
 */
package com.garmetro.dbox.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers run, so a
     * subclass field assigned here must not also have an initial value in its declaration.
     */
    public abstract void initView();

}
