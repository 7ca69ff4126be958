package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

/**
 * Stand-in for the tab-indicator library (outside code, not served): tabs that share the width
 * equally.
 */
public class FixedIndicatorView extends FrameLayout implements Indicator {

    private final Row row;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new Row(this);
    }

    @Override
    public void setTabs(List<View> tabs, OnTabClickListener listener) {
        row.setTabs(tabs, listener, true);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        row.setScrollBar(scrollBar);
    }

    @Override
    public void select(int position, float offset) {
        row.select(position, offset);
    }
}
