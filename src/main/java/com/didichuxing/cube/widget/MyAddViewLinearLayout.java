/*
 * LinearLayout that exposes addViewInLayout, which adds a child without requesting a new layout
 * pass, through public helpers for inserting at an index or at the end. addViewAt and the
 * one-argument addViewAtEnd use the child's own layout params or generateDefaultLayoutParams; the
 * other helpers pass the given params through unchanged. Since these helpers request no layout,
 * new children are measured and placed on whatever layout pass happens next.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MyAddViewLinearLayout extends LinearLayout {

    public Context context;

    public MyAddViewLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyAddViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void addViewAtEnd(View child, android.view.ViewGroup.LayoutParams params) {
        // Index getChildCount() is the slot after the last child, so the view is appended.
        this.addViewInLayout(child, this.getChildCount(), params);
    }

    public void addViewAtEnd(View child) {
        this.addViewAt(child, this.getChildCount());
    }

    public void addViewAt(View child, int index) {
        // The child's own LayoutParams, or this layout's defaults when it has none, as addView does.
        this.addViewInLayout(child, index, child.getLayoutParams() != null ? child.getLayoutParams() : this.generateDefaultLayoutParams());
    }

    public void addChildInLayout(View child, int index, android.view.ViewGroup.LayoutParams params) {
        this.addViewInLayout(child, index, params);
    }

    /**
     * Widens the inherited protected method to public so the helpers here and outside callers can
     * use it.
     */
    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }
}
