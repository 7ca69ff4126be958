/*
 * Draws a divider after every laid-out child of a RecyclerView except the last, and reserves
 * matching space after every adapter item except the last. getItemOffsets sizes the gap from the
 * divider's intrinsic height in vertical mode or intrinsic width otherwise, and onDraw paints the
 * divider into that gap through drawVertical or drawHorizontal, choosing by mOrientation. Both
 * read mDivider, which only setDrawable assigns, so until it is called no space is reserved and
 * nothing is drawn. The constructor and setOrientation keep mOrientation in step with the
 * superclass.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecorator extends DividerItemDecoration {

    /**
     * Scratch rect reused on every loop iteration to receive each child's decorated bounds, so
     * drawing allocates nothing per child.
     */
    public final Rect mBounds = new Rect();
    /**
     * Copy of the orientation given to the superclass; getItemOffsets and onDraw read it to pick
     * the axis.
     */
    public int mOrientation;
    public Drawable mDivider;

    public GridItemDecorator(Context context, int orientation) {
        super(context, orientation);
        this.mOrientation = orientation;
    }

    /**
     * Paints a divider strip to the right of each child of a horizontally laid-out list. Here left
     * and right hold the strip's top and bottom edges, while top and bottom hold its left and
     * right edges, matching the order setBounds expects.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left;
        int right;
        int childCount;
        // With clipToPadding the strips span only the padded interior and the canvas is clipped so
        // nothing spills into the padding; otherwise they span the full height.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingTop();
            right = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), left, parent.getWidth() - parent.getPaddingRight(), right);
        } else {
            right = parent.getHeight();
            left = 0;
        }
        childCount = parent.getChildCount();
        // No divider after the last child
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutManager parentManager = parent.getLayoutManager();
            parentManager.getDecoratedBoundsWithMargins(child, this.mBounds);
            // The strip ends at the child's decorated right edge plus its rounded horizontal
            // translation, so dividers follow items while they animate; e.g. bounds.right 200,
            // translationX 10.4 and an intrinsic width of 4 give a strip from x 206 to 210.
            int bottom = this.mBounds.right + Math.round(child.getTranslationX());
            int top = bottom - this.mDivider.getIntrinsicWidth();
            this.mDivider.setBounds(top, left, bottom, right);
            this.mDivider.draw(canvas);
        }
        // Balances the save above so the clip does not affect later drawing on this canvas.
        canvas.restore();
    }

    /**
     * Paints a strip below each child of a vertical list, across the padded width when
     * clipToPadding is set and across the full width otherwise.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left;
        int right;
        int top;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            right = parent.getWidth();
            left = 0;
        }
        int childCount = parent.getChildCount();
        // No divider after the last child
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // Fills mBounds with the child's bounds including margins and the offsets from
            // getItemOffsets, so the strip lands inside the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, this.mBounds);
            // The strip occupies the intrinsicHeight pixels just above the translated decorated
            // bottom; e.g. bottom 300, translationY 0 and height 2 give rows 298 to 300.
            int bottom = this.mBounds.bottom + Math.round(child.getTranslationY());
            top = bottom - this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Reserves the divider's thickness below (vertical) or to the right of (horizontal) each item
     * that is not last by adapter position; e.g. with 5 items, positions 0 to 3 get a gap and
     * position 4 gets none.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        if (this.mDivider != null && itemPosition + 1 < itemCount) {
            if (this.mOrientation == VERTICAL) {
                outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Draws only when a LayoutManager is attached and a divider has been set.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() != null && this.mDivider != null) {
            if (mOrientation == VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }
    }

    /**
     * Keeps its own reference because the offset and drawing code here read mDivider rather than
     * the superclass's drawable; a null drawable is rejected before either is changed.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            this.mDivider = drawable;
            super.setDrawable(drawable);
        }
    }

    /**
     * Validates first, so an invalid value leaves both this copy and the superclass unchanged.
     */
    @Override
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        this.mOrientation = orientation;
        super.setOrientation(orientation);
    }
}
