/*
 * Draws a divider under every RecyclerView item except a set number of leading and trailing items.
 * getItemOffsets reserves dividerHeight below each qualifying item, and onDraw paints a rectangle
 * into that same gap, inset by horizontalMargin on both sides. Both methods use the same position
 * test, so the reserved space and the painted bars stay aligned. Sizes and color are read once
 * from application resources in the constructor.
 */
package com.didichuxing.didiam.bizdiscovery.home;

import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.R;

import discovery.core.DiscoveryManager;

/**
 * 资讯卡片独立分割线
 */
public class NewsCardDecoration extends RecyclerView.ItemDecoration {
    public int leadingCount;
    public int trailingCount;
    public Paint dividerPaint;
    public int dividerHeight;
    public int horizontalMargin;


    public NewsCardDecoration(int leading, int trailing) {
        this.leadingCount = leading;
        this.trailingCount = trailing;
        ContextWrapper cw = DiscoveryManager.getInstance().getApplication();
        dividerHeight = cw.getResources().getDimensionPixelSize(R.dimen.news_card_divider_height);
        horizontalMargin = cw.getResources().getDimensionPixelSize(R.dimen.news_card_left_right_margin);

        dividerPaint = new Paint();
        dividerPaint.setColor(cw.getResources().getColor(R.color.divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int count = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // An item qualifies when leadingCount <= pos < count - trailingCount: with leading 1,
        // trailing 1 and 10 items, positions 1 through 8 get a divider. A view being removed
        // reports NO_POSITION (-1) and fails the first test.
        if (pos > leadingCount - 1 && pos < count - trailingCount) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        int left = horizontalMargin;
        // The divider spans the parent's width minus the margin on each side.
        int right = parent.getWidth() - horizontalMargin;
        int count = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            int pos = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (pos > leadingCount - 1 && pos < count - trailingCount) {
                View child = parent.getChildAt(i);
                // Painted from the child's bottom edge into the gap getItemOffsets reserved;
                // onDraw runs before children draw, so item content sits on top.
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

}
