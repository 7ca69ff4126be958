/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the base layout of the
 * cashier's pay views, which can hold back every touch of its children while a step runs.
 */
package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UniversalPaymentBaseLinearLayout extends LinearLayout {
    private boolean intercept;

    public UniversalPaymentBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** True keeps touches from the children. */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
