/*
 * Displays a centered row of small dots, one per page, with a darker dot for the current page and
 * a faint one for the rest. onPositionChanged(count) rebuilds the shared drawables and the
 * indicators array and selects the first dot. setCurrentPosition then moves the highlight using
 * the count and currentPosition fields.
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
 * 圆点页面指示器
 */
public class RoundIndicateView extends LinearLayout implements PositionListener {
    public ImageView[] indicators;
    public GradientDrawable selectedDrawable, unselectedDrawable;
    public int count = 0;
    public int currentPosition = 0;

    public RoundIndicateView(Context context) {
        super(context);
    }

    public RoundIndicateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPositionChanged(int count) {
        removeAllViews();
        // The dots are 4dp, with 8dp of bottom padding and 5dp margins on both sides of each dot.
        int size = DensityUtils.dpToPx(getContext(), 4f);
        int paddingBottom = DensityUtils.dpToPx(getContext(), 8f);
        int padding = DensityUtils.dpToPx(getContext(), 5);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, paddingBottom);
        currentPosition = 0;
        this.count = count;
        indicators = new ImageView[count];
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(Color.parseColor("#99000000"));
        // The selected dot uses the full size as its corner radius and the unselected dot uses
        // half of it. For example, at density 2 the size is 8 px, giving radii of 8 and 4.
        selectedDrawable.setCornerRadius(size);
        selectedDrawable.setSize(size, size);
        unselectedDrawable = new GradientDrawable();
        unselectedDrawable.setColor(Color.parseColor("#1A000000"));
        unselectedDrawable.setCornerRadius(size / 2);
        unselectedDrawable.setSize(size, size);
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(padding, 0, padding, 0);
            indicators[i].setLayoutParams(layoutParams);
            indicators[i].setBackgroundDrawable(unselectedDrawable);
            // With a single page the dot is built but not added, so the row is empty. count is
            // still set to 1, so setCurrentPosition(0) updates the detached view.
            if (count > 1){
                addView(indicators[i]);
            }
        }
        setCurrentPosition(0);
    }

    @Override
    public void setCurrentPosition(int position) {
        // Indices outside 0..count-1 are ignored, which includes every index when count is 0.
        if (position < 0 || position > count - 1) {
            return;
        }

        // The previous dot is reset before the new one is set, so repeating the current index
        // keeps it selected.
        indicators[currentPosition].setBackgroundDrawable(unselectedDrawable);
        indicators[position].setBackgroundDrawable(selectedDrawable);
        currentPosition = position;

    }
}
