package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

/**
 * Stand-in for the tab-indicator library (outside code, not served): tabs of their own width in a
 * row that scrolls; with split on they share the width equally instead.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final Row row;
    private boolean splitAuto = true;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
        row = new Row(frame);
        // once the tabs have their places, the row scrolls to the selected one, as the library does
        row.tabs.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> select(row.selected, 0));
    }

    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
    }

    @Override
    public void setTabs(List<View> tabs, OnTabClickListener listener) {
        row.setTabs(tabs, listener, splitAuto);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        row.setScrollBar(scrollBar);
    }

    @Override
    public void select(int position, float offset) {
        row.select(position, offset);
        if (position >= 0 && position < row.tabs.getChildCount()) {
            smoothScrollTo(row.tabs.getChildAt(position).getLeft(), 0);
        }
    }
}
