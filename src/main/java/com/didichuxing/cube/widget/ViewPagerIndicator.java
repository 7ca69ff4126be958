/*
 * Holds title children in a horizontal LinearLayout and draws an underline bar beneath them that
 * can follow a ViewPager. onMeasure splits the padded width into itemCount equal slots, fits the
 * bar to one slot and adds the bar height below the children. moveIndicator, reached through
 * syncIndicator, slides the bar by slot widths for a page index and offset. setSelectedTab and
 * resetColors recolour the TextView children. Every layout pass gives each child a click listener
 * that carries this indicator and the child's index.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.blur.IndicatorItemClickListener;
import app.ui.blur.IndicatorPageListener;

public class ViewPagerIndicator extends LinearLayout {

    public static final int DEFAULT_ITEM_COUNT = 5;

    public static final int defaultNormalColor = Color.rgb(160, 165, 170);
    public static final int defaultSelectedColor = Color.rgb(0, 255, 255);

    /**
     * Number of equal slots the width is split into. Values of zero or below fall back to 5, so
     * the division in onMeasure never divides by zero.
     */
    public int itemCount;

    public int normalColor;
    public int selectedColor;

    public int indicatorWidth;
    /**
     * Bar thickness in pixels, drawn below the children's measured height.
     */
    public int indicatorHeight = 3;

    /**
     * Height measured for the children before the bar is added; it is also the top edge of the
     * bar.
     */
    public int measuredHeight;

    /**
     * Left edge of the bar in pixels; 0 means onMeasure has not placed it yet.
     */
    public int indicatorX;

    public Paint indicatorPaint;

    public Context context;

    public ViewPager viewPager;

    /**
     * Slot width and start offset of this instance, set in onMeasure.
     */
    public int itemWidth;
    public int startOffset;

    public String[] titles;

    /**
     * position is the page index and positionOffset the fraction of the way to the next page.
     */
    public static void syncIndicator(ViewPagerIndicator indicator, int position, float
            positionOffset) {
        indicator.moveIndicator(position, positionOffset);
    }

    public ViewPagerIndicator(Context context) {
        // With null attrs, obtainStyledAttributes yields the defaults, so this instance uses 5
        // items and the default colours.
        this(context, null);
        this.context = context;
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        itemCount = a.getInt(R.styleable.ViewPagerIndicator_item_count, DEFAULT_ITEM_COUNT);
        if (itemCount <= 0) {
            itemCount = DEFAULT_ITEM_COUNT;
        }
        normalColor = a.getColor(R.styleable.ViewPagerIndicator_item_normal_color, defaultNormalColor);

        selectedColor = a.getColor(R.styleable.ViewPagerIndicator_item_selected_color, defaultSelectedColor);

        // A width of 0 means the bar fits its slot, resolved in onMeasure.
        indicatorWidth = (int) a.getDimension(R.styleable.ViewPagerIndicator_indicator_width, 0);
        indicatorHeight = (int) a.getDimension(R.styleable.ViewPagerIndicator_indicator_height, 3);

        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * 为tabIndicator绑定见一个viewpager
     */
    public void setupWithViewPager(ViewPager vp, int currentIndex) {
        viewPager = vp;
        // Adds the listener before switching page, then colours the chosen tab directly; other
        // tabs keep whatever colour they had.
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
        viewPager.setCurrentItem(currentIndex);
        setSelectedTab(currentIndex);
    }

    private void setNormalTextColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView item = (TextView) child;
                item.setTextColor(normalColor);
            }
        }
    }

    public void setSelectedTab(int currentIndex) {
        // getChildAt returns null for an out-of-range index, so that index, like one whose child
        // is not a TextView, changes nothing.
        View child = getChildAt(currentIndex);
        if (child instanceof TextView) {
            TextView item = (TextView) child;
            item.setTextColor(selectedColor);
        }
    }

    private void bindTabClicks() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Each layout pass sets a fresh listener on each child, replacing the one set before.
            view.setOnClickListener(new IndicatorItemClickListener(this, i));
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so their content paints over the bar where the two overlap.
        Rect rect = new Rect(indicatorX, measuredHeight, indicatorX + indicatorWidth, measuredHeight + indicatorHeight);
        canvas.drawRect(rect, indicatorPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bindTabClicks();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Extra rows below the children make room for the bar.
        int height = measuredHeight + indicatorHeight;

        // Example: 600 px wide with 20 px padding on each side and 5 items gives 112 px slots.
        itemWidth = (measuredWidth - getPaddingLeft() - getPaddingRight()) / itemCount;

        // An unset or over-wide bar is shrunk to the slot width; the new width is stored, so later
        // measures keep it.
        if (indicatorWidth == 0 || indicatorWidth > itemWidth) {
            indicatorWidth = itemWidth;
        }
        // The first measure, while indicatorX is still 0, centres the bar in slot 0. Example: a
        // 112 px slot, a 40 px bar and 20 px left padding give 20 + 36 = 56, which is saved as
        // startOffset.
        if (indicatorX == 0) {
            indicatorX = getPaddingLeft() + (itemWidth - indicatorWidth) / 2;
            startOffset = indicatorX;
        }

        setMeasuredDimension(measuredWidth, height);
    }

    public static void resetColors(ViewPagerIndicator indicator) {
        indicator.setNormalTextColors();
    }

    private void moveIndicator(int currentIndex, float offset) {
        // Example: startOffset 56, slot 112, and page 1 scrolled halfway give 56 + 1.5*112 = 224.
        indicatorX = (int) (startOffset + (currentIndex + offset) * itemWidth);
        invalidate();
    }
}
