/*
 * Shows one CircleImageView per page in a horizontal row, filled with a normal color, with the
 * selected page filled in a selected color; the counts, colors and sizes come from XML attributes.
 * setTabCount builds the row, and bindViewPager attaches a PageChangeListener and highlights the
 * starting page. setSelectedChild and refreshNormalColor recolor children. onMeasure derives a
 * per-item width and a centered start offset, and two of those values are static, so every
 * instance shares them.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.blur.PageChangeListener;

/**
 * @descri: 指示器
 */

public class MyViewPagerIndicator extends LinearLayout {
    public static final int DEFAULT_ITEM_COUNT = 5;

    public static final int DEFAULT_NORMAL_COLOR = Color.rgb(229, 229, 229);
    public static final int DEFAULT_SELECTED_COLOR = Color.rgb(127, 127, 127);

    public Context context;
    public int tabCount;
    public int normalColor;
    public int selectedColor;
    public int indicatorWidth;
    public int indicatorHeight = 3;
    public int height;
    public int startX;
    /**
     * These are static, so the instance measured last overwrites them for all instances.
     */
    public static int initialOffset;
    public static int itemWidth;
    public ViewPager viewPager;


    public MyViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        tabCount = typedArray.getInt(
                R.styleable.ViewPagerIndicator_item_count, DEFAULT_ITEM_COUNT);
        // A zero or negative count from XML falls back to DEFAULT_ITEM_COUNT.
        if (tabCount <= 0) {
            tabCount = DEFAULT_ITEM_COUNT;
        }
        normalColor = typedArray.getColor(R.styleable
                .ViewPagerIndicator_item_normal_color, DEFAULT_NORMAL_COLOR);
        selectedColor = typedArray.getColor(
                R.styleable.ViewPagerIndicator_item_selected_color, DEFAULT_SELECTED_COLOR);
        indicatorWidth = (int) typedArray
                .getDimension(R.styleable.ViewPagerIndicator_indicator_width, 0);
        // getDimension returns pixels, so the fallback of 3 is 3 px, not 3dp.
        indicatorHeight = (int) typedArray
                .getDimension(R.styleable.ViewPagerIndicator_indicator_height, 3);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = height;
        // The indicator height is added below the children, while the height field keeps the
        // children-only value.
        measuredHeight += indicatorHeight;
        // The content width is split evenly among the tabs. For example, 1000 px with no padding
        // and 5 tabs gives an itemWidth of 200.
        itemWidth = (measuredWidth - getPaddingLeft() - getPaddingRight()) / Math.max(tabCount, 1);
        // An unset or too-wide indicator is clamped to one slot. The clamped value is kept, so
        // later measures can only shrink it further.
        if (indicatorWidth == 0 || indicatorWidth > itemWidth) {
            indicatorWidth = itemWidth;
        }
        // This centers the indicator in the first slot: an itemWidth of 200 and an indicatorWidth
        // of 100 give startX 50, plus the left padding.
        initialOffset = startX = (itemWidth - indicatorWidth) / 2 + getPaddingLeft();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public static void refreshNormalColor(MyViewPagerIndicator pagerIndicator){
        pagerIndicator.applyNormalColor();
    }

    private void applyNormalColor(){
        for (int i = 0;i < getChildCount();i ++){
            View child = getChildAt(i);
            if (child instanceof CircleImageView){
                ((CircleImageView) child).setImageDrawable(new ColorDrawable(normalColor));
            }
        }
    }


    public void setTabCount(int count) {
        // A count equal to the current child count does nothing. A count of 1 clears the row and
        // returns without updating tabCount.
        if (count == getChildCount()){
            return;
        }
        removeAllViews();
        if (count==1)
            return;
        tabCount = count;
        for (int i = 0; i < tabCount; i++) {
            CircleImageView circleImageView = new CircleImageView(context);
            circleImageView.setImageDrawable(new ColorDrawable(normalColor));
            // The size and the gap are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(18,18);

            if (i != 0) {
                lp.leftMargin = 18;
            }
            addView(circleImageView, i, lp);

        }
    }

    public void bindViewPager(ViewPager viewPager, int beginPageIndex) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(beginPageIndex);
        // Only the starting child is recolored; the other children keep the color they already
        // had.
        setSelectedChild(beginPageIndex);
    }

    public void setSelectedChild(int position) {
        // An out-of-range position yields a null child, which fails the instanceof check and is
        // ignored.
        View view = getChildAt(position);
        if (view instanceof CircleImageView){
            ((CircleImageView) view).setImageDrawable(new ColorDrawable(selectedColor));
        }
    }

}
