/*
 * A RecyclerView that records where each gesture starts. Once a move passes the touch slop mainly
 * sideways, it lets that one move through its own scrolling and then flags the gesture as
 * intercepted. dispatchTouchEvent reads the flag and returns false for later moves while it is
 * set, so they never reach this view. onTouchEvent clears the flag on down, up and cancel.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TouchFriendlyRecycleView extends RecyclerView {
    public float downX;
    public float downY;
    /**
     * Scaled touch slop in pixels; sideways travel below this is not treated as a horizontal drag.
     */
    public float mTouchSlop;
    public boolean isIntercepting;
    public int unusedState;
    public boolean unusedFlag;

    public float lastX = 0;
    public float lastY = 0;

    /**
     * Does nothing while the view has no parent.
     */
    private void requestParentDisallowIntercept(boolean bool) {
        ViewParent parent = getParent();

        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(bool);
    }

    public TouchFriendlyRecycleView(Context context) {
        this(context, null);
    }

    public TouchFriendlyRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFriendlyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each case falls through, so down, cancel and up all clear the flag before the check;
        // only move events are dropped while it is set.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isIntercepting = false;
            case MotionEvent.ACTION_CANCEL:
                this.isIntercepting = false;
            case MotionEvent.ACTION_UP:
                this.isIntercepting = false;
            case MotionEvent.ACTION_MOVE:
                if (isIntercepting) return false;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start point of the gesture; every move is measured against it, not against the
                // previous move.
                downY = e.getY();
                downX = e.getX();
                isIntercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                float y = e.getY();
                float deltaX = Math.abs(e.getX() - downX);
                float deltaY = Math.abs(y - downY);

                // Example: with a slop of 8, dx 12 and dy 5 count as horizontal, while dx 12 and
                // dy 15 fall through to the normal handling below.
                if (deltaX > mTouchSlop && deltaX > deltaY) {
                    // horizontal drag: handle it once, then dispatchTouchEvent drops further moves
                    super.onTouchEvent(e);
                    isIntercepting = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.isIntercepting = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.isIntercepting = false;
                break;
            default:
                break;
        }

        return super.onTouchEvent(e);
    }
}
