/*
 * A RecyclerView that reports itself as showing only while scrolled to its very top, and that
 * measures 80dp taller than its content requires.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.blur.Showable;
import ui.text.filter.DensityUtils;

public class MyRecyclerView extends RecyclerView implements Showable {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isShowing() {
        // canScrollVertically(-1) is false when no content lies above the viewport, so this
        // returns true exactly at the top.
        return !canScrollVertically(-1);
    }

    /**
     * 在测量得到的高度上额外增加80dp
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The addition is applied after super.onMeasure, on top of the resolved height, so the
        // result can exceed what the parent offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + DensityUtils.dpToPx(getContext(), 80f));
    }
}
