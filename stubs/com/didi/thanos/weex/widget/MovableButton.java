/* Stand-in for the page SDK's debug button (outside code by this product's maker): a button the
 * finger can drag about its parent; a touch that does not move is a click. */
package com.didi.thanos.weex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.Button;

public class MovableButton extends Button {
    private float downX;
    private float downY;
    private boolean moved;

    public MovableButton(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - downX;
                float y = event.getRawY() - downY;
                moved |= Math.abs(x - getTranslationX()) > 8 || Math.abs(y - getTranslationY()) > 8;
                setTranslationX(x);
                setTranslationY(y);
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
