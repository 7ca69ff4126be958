/*
 * Draws a centered horizontal row of thin bars, one per page, and marks the current page with a
 * different color. onPositionChanged(count) rebuilds the row and the indicators array and selects
 * the first bar. setCurrentPosition then moves the highlight using the count and currentPosition
 * fields that rebuild left behind.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.blur.PositionListener;
import ui.text.filter.DensityUtils;

/**
 * 长方形的点
 */
public class MyRectangleIndicateView extends LinearLayout implements PositionListener {
    public ImageView[] indicators;
    public GradientDrawable selectedDrawable, unselectedDrawable;
    public int count = 0;
    public int currentPosition = 0;

    public MyRectangleIndicateView(Context context) {
        super(context);
    }

    public MyRectangleIndicateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPositionChanged(int count) {
        removeAllViews();
        // A single page shows nothing: the children are removed and the method returns before
        // count, indicators or the drawables are replaced.
        if (count==1){
            return;
        }

        int width = DensityUtils.dpToPx(getContext(), 10f);
        int paddingBottom = DensityUtils.dpToPx(getContext(), 8f);
        int height =DensityUtils.dpToPx(getContext(),2f);
        int padding = DensityUtils.dpToPx(getContext(), 5);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, paddingBottom);
        currentPosition = 0;
        this.count = count;
        indicators = new ImageView[count];
        // One drawable per state is shared as the background of every bar. Each bar is 10dp by 2dp
        // because wrap_content takes the drawable's set size.
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(Color.parseColor("#3CBDA3"));
        selectedDrawable.setSize(width, height);
        unselectedDrawable = new GradientDrawable();
        unselectedDrawable.setColor(Color.parseColor("#FC9153"));
        unselectedDrawable.setSize(width, height);
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Bars are spaced only by a 5dp left margin, so the first bar is also pushed 5dp
            // right.
            layoutParams.setMargins(padding, 0, 0, 0);
            indicators[i].setLayoutParams(layoutParams);
            indicators[i].setBackgroundDrawable(unselectedDrawable);
            addView(indicators[i]);
        }
        setCurrentPosition(0);
    }

    @Override
    public void setCurrentPosition(int position) {
        if (position < 0 || position > count - 1 || count==1) {
            return;
        }
        // The old bar is cleared before the new one is set, so passing the current position keeps
        // it selected. For example, with currentPosition 2 and position 2, bar 2 is unselected and
        // then selected again.
        indicators[currentPosition].setBackgroundDrawable(unselectedDrawable);
        indicators[position].setBackgroundDrawable(selectedDrawable);
        currentPosition = position;
    }
}
