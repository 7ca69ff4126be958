/*
 * Draws a horizontal divider below each card whose hasDivider flag is set. Both getItemOffsets and
 * onDraw act only when the RecyclerView's adapter is a LoadMoreAdapter wrapping a
 * SimpleListAdapter, and they look up the card by adapter position. Positions outside the card
 * list get no divider. getItemOffsets reserves dividerHeight pixels below a card, and onDraw
 * paints that gap, inset by dividerMargin on both sides.
 */
package com.gardenor.card.framework.simplelist;

import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.cube.widget.loadmore.LoadMoreAdapter;
import com.gardenor.card.framework.card.BaseCard;

import app.base.AppContext;

import java.util.ArrayList;

public class SimpleListItemDecoration extends RecyclerView.ItemDecoration {
    public int dividerHeight;
    public Paint mDividerPaint;
    public int dividerMargin;

    /**
     * The three arguments are resource ids: a dimension for the height, a dimension for the side
     * margin, and a color.
     */
    public SimpleListItemDecoration(int heightVal, int marginVal, int colorVal) {
        super();
        final ContextWrapper context = AppContext.getInstance().getApplication();
        // getDimensionPixelSize turns the dimension into whole pixels.
        dividerHeight = context.getResources().getDimensionPixelSize(heightVal);
        dividerMargin= context.getResources().getDimensionPixelSize(marginVal);
        mDividerPaint = new Paint();
        mDividerPaint.setColor(context.getResources().getColor(colorVal));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        // The position is -1 for a view with no adapter position, and the range check below skips
        // it.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemCount > 0) {
            if (parent.getAdapter() instanceof LoadMoreAdapter) {
                LoadMoreAdapter adapter = (LoadMoreAdapter) parent.getAdapter();
                if (adapter.getWrappedAdapter() instanceof SimpleListAdapter) {
                    SimpleListAdapter listAdapter = (SimpleListAdapter) adapter.getWrappedAdapter();
                    ArrayList<BaseCard> list = listAdapter.getCards();
                    // Guards against positions past the cards: with 10 cards, position 10 gets no
                    // offset.
                    if (itemPosition >= 0 && itemPosition < list.size()) {
                        boolean add = list.get(itemPosition).hasDivider;
                        if (add) {
                            // Reserves the gap below the view that onDraw fills.
                            outRect.bottom = dividerHeight;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Insets the divider on both sides: a 1080 px wide list with a 32 px margin draws from x =
        // 32 to x = 1048.
        int left = dividerMargin;
        int right = parent.getWidth() - dividerMargin;
        if (parent.getAdapter().getItemCount() > 0) {
            if (parent.getAdapter() instanceof LoadMoreAdapter) {
                LoadMoreAdapter adapter = (LoadMoreAdapter) parent.getAdapter();
                if (adapter.getWrappedAdapter() instanceof SimpleListAdapter) {
                    SimpleListAdapter listAdapter = (SimpleListAdapter) adapter.getWrappedAdapter();
                    ArrayList<BaseCard> list = listAdapter.getCards();
                    for (int i = 0; i < childCount; i++) {
                        int itemPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
                        // Skips children with no adapter position, such as views being removed.
                        if (itemPosition >= 0) {
                            if (itemPosition < list.size()) {
                                boolean add = list.get(itemPosition).hasDivider;
                                if (add) {
                                    View view = parent.getChildAt(i);
                                    // Fills the band from the view's bottom edge down by
                                    // dividerHeight, the same space getItemOffsets reserved.
                                    c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, mDividerPaint);
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
