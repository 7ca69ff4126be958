/*
 * Draws a horizontal row of star drawables filled up to a fractional value, and lets the user set
 * that value by touching or dragging when touch setting is enabled. init reads the size, spacing,
 * count, drawables and touch flag from XML attributes. onMeasure sizes the view to fit the row
 * exactly. onDraw paints the empty stars, then the full ones, then a horizontally clipped fill
 * star for the fractional part. Touch positions become a value through setStarValue, which clamps,
 * rounds, notifies the listener and redraws.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class StarBar extends View {
    /**
     * Gap in pixels between neighbouring stars, placed only between stars and not at either end
     * (see onMeasure).
     */
    public int starDistance = 0; // padding.
    public int starSize; // star width and height.
    public int starCount = 5; // star total.
    /**
     * Integer part gives the number of full stars and the remainder the width of one partial star.
     */
    public float starValue = 0f; // star fill count.
    /**
     * When true, setStarValue rounds every value up to a whole star.
     */
    public boolean isIntegerValue = false;
    public boolean isTouchSet = false;
    public Drawable starFillDrawable, starEmptyDrawable;
    /**
     * Wraps starFillDrawable so the partial star shows only its left part; a level from 0 to 10000
     * sets the visible fraction.
     */
    public ClipDrawable clipDrawable;

    public OnStarChangeListener starChangeListener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);
        // Dimensions come back as float pixels and are truncated to int; starSize falls back to 20
        // px.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        starDistance = (int) ta
                .getDimension(R.styleable.StarBar_starDistance, 0);
        starSize = (int) ta.getDimension(R.styleable.StarBar_starSize, 20);

        starCount = ta.getInteger(R.styleable.StarBar_starCount, 5);
        starEmptyDrawable = ta.getDrawable(R.styleable.StarBar_starEmpty);
        starFillDrawable = ta.getDrawable(R.styleable.StarBar_starFill);
        isTouchSet = ta.getBoolean(R.styleable.StarBar_touchSet, false);
        ta.recycle();

        // ClipDrawable.
        clipDrawable = new ClipDrawable(starFillDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    public float getStarValue() {
        return starValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both drawables come only from XML attributes, so if either is absent nothing is drawn.
        if (starFillDrawable == null || starEmptyDrawable == null) {
            return;
        }
        // Example: starValue 3.4 gives 3 full stars and a decimal of 0.4.
        int fillStarCount = (int) starValue;
        float decimal = starValue - fillStarCount;

        // empty.
        for (int i = fillStarCount; i < starCount; i++) {
            // Star i spans x from (starDistance + starSize) * i to that plus starSize; empty stars
            // also fill the slot the partial star is drawn over.
            starEmptyDrawable.setBounds((starDistance + starSize) * i, 0,
                    (starDistance + starSize) * i + starSize, starSize);
            starEmptyDrawable.draw(canvas);
        }

        // full.
        for (int i = 0; i < fillStarCount; i++) {
            starFillDrawable.setBounds((starDistance + starSize) * i, 0,
                    (starDistance + starSize) * i + starSize, starSize);
            starFillDrawable.draw(canvas);
        }

        // Fractions of 0.02 or less draw no partial star.
        if (decimal > 0.02f) {
            clipDrawable
                    .setBounds(0, 0, starSize, starSize);
            // Example: decimal 0.4 gives level 4000, showing the left 40% of the fill drawable.
            int level = (int) (decimal * 10000);
            clipDrawable.setLevel(level);
            clipDrawable.draw(canvas);
            // partial star, clipped.
            clipDrawable.setBounds(
                    (starDistance + starSize) * fillStarCount,
                    0,
                    (starDistance + starSize) * fillStarCount
                            + starSize, starSize);
            clipDrawable.setLevel(level);
            clipDrawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored. Example: 5 stars of 20 px with 4 px spacing
        // measure 5*20 + 4*4 = 116 by 20.
        setMeasuredDimension(starCount * starSize + starDistance
                * (starCount - 1), starSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchSet) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        // Clamped to the view's width so drags that leave the view still map into 0..starCount.
        if (x < 0) {
            x = 0;
        }
        if (x > getMeasuredWidth()) {
            x = getMeasuredWidth();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each star gets an equal share of the width, with the spacing folded in. Example:
                // width 116 and 5 stars give a share of 23.2, so x = 58 maps to 2.5.
                setStarValue(1f * x / (1f * getMeasuredWidth() / starCount));
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    public void setIntegerValue(boolean integerValue) {
        this.isIntegerValue = integerValue;
    }

    public void setOnStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    public void setStarValue(float value) {
        // Values under 0.02, such as a touch at the far left edge, are dropped and leave starValue
        // unchanged.
        if (value < 0.02f) {
            return;
        }
        if (value > starCount) {
            value = starCount;
        }
        if (isIntegerValue) {
            // Example: 2.1 becomes 3.
            starValue = (int) Math.ceil(value);
        } else {
            // Rounds to one decimal, so 2.46 becomes 2.5. The listener is then called on every
            // accepted value, even if it equals the old one.
            starValue = (float) Math.round(value * 10) / 10;
        }
        if (starChangeListener != null) {
            starChangeListener.onValueChanged(starValue);
        }
        invalidate();
    }

    public interface OnStarChangeListener {
        void onValueChanged(float value);
    }
}
