/*
 * Shows a centered row of icon views, one per page, drawn from two drawable resources: one for the
 * current page and one for the rest. onPositionChanged rebuilds the indicators array and row, and
 * setCurrentPosition swaps icons between the old and new positions. The three setters change the
 * padding and icon resources that later calls read.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.blur.PositionListener;
import ui.text.filter.DensityUtils;

/**
 * 圆点页面指示器
 */
public class RoundArrowIndicateView extends LinearLayout implements PositionListener {
    public ImageView[] indicators;
    public int count = 0;
    public int currentPosition = 0;
    public int unselectedIconRes = R.drawable.indicate_round, selectedIconRes = R.drawable.indicate_arrow;
    /**
     * Field initializers run after super(context), so getContext() already returns the view's
     * context here; the value is 3dp in pixels.
     */
    public int indicatePadding = DensityUtils.dpToPx(getContext(),3f);

    public RoundArrowIndicateView(Context context) {
        super(context);
    }

    public RoundArrowIndicateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPositionChanged(int count) {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        currentPosition = 0;
        this.count = count;
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            indicators[i] = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The padding is applied on both sides of each icon, so neighbouring icons are 2 ×
            // indicatePadding apart.
            layoutParams.setMargins(indicatePadding, 0, indicatePadding, 0);
            layoutParams.gravity=Gravity.CENTER;
            indicators[i].setLayoutParams(layoutParams);
            indicators[i].setBackgroundDrawable(getResources().getDrawable(unselectedIconRes));
            // With one page the views are built but never added, so nothing appears.
            // setCurrentPosition(0) still updates the detached view.
            if (count>1){
                addView(indicators[i]);
            }
        }
        setCurrentPosition(0);
    }

    @Override
    public void setCurrentPosition(int position) {
        if (position < 0 || position > count - 1) {
            return;
        }

        // The resources are read on every call, so icons changed through the setters apply from
        // the next position change, and only to the two views it touches.
        indicators[currentPosition].setBackgroundDrawable(getResources().getDrawable(unselectedIconRes));
        indicators[position].setBackgroundDrawable(getResources().getDrawable(selectedIconRes));
        currentPosition = position;

    }

    public void setIndicatePadding(int indicatePadding) {
        // Only views built by the next onPositionChanged pick up the new margin; existing icons
        // keep their current spacing.
        this.indicatePadding = indicatePadding;
    }

    public void setSelectedIcon(int iconRes){
        selectedIconRes = iconRes;
    }

    public void setUnselectedIcon(int iconRes){
        unselectedIconRes = iconRes;
    }
}
