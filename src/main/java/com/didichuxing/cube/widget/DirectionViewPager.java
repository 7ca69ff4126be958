package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages horizontally or, when set vertical, stacks its pages with
 * VerticalTransformer and turns vertical swipes into page swipes. Touch scrolling can be switched
 * off, leaving only programmatic paging.
 */
public class DirectionViewPager extends ViewPager {
    private boolean vertical;
    private boolean touchScrollEnable = true;

    public DirectionViewPager(Context context) {
        this(context, null);
    }

    public DirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        setPageTransformer(true, vertical ? new VerticalTransformer() : null);
        setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public void setTouchScrollEnable(boolean enable) {
        this.touchScrollEnable = enable;
    }

    /** Swaps the event's x and y, relative to the view's size, so a vertical swipe reads as a horizontal one. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchScrollEnable) {
            return false;
        }
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchScrollEnable) {
            return false;
        }
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}
