/*
 * Linear layout manager that sizes the RecyclerView from its items rather than from the parent.
 * onMeasure calls measureChild once per item, which writes into the shared childSize array. It
 * then adds those sizes along the orientation and takes the cross-axis size from the first pass.
 * An EXACTLY spec replaces the result in that dimension. measureChild always measures the view at
 * position 0, so the total is the item count times the first item's size: three items with a
 * 100px-tall first item give 300px in vertical mode.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public static final String TAG = "FullyLinearLayoutManager";

    public int[] childSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * The position argument is not used. Results go into measuredDimension; on a null view or an
     * exception the array keeps the values from the previous call.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(0);//始终测量第一个item

            if (view != null) {
                // Padding of this layout manager is subtracted from the parent spec, and the
                // item's margins are added back to the measured size.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back to the recycler so layout can reuse it after this measuring
                // pass.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int measuredWidth = 0;
        int measuredHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Both specs are UNSPECIFIED, so items are not limited by the RecyclerView's own width
            // or height.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // Horizontal: widths are added and height comes from the first item. Vertical: heights
            // are added and width comes from the first item.
            if (getOrientation() == HORIZONTAL) {
                measuredWidth = measuredWidth + childSize[0];
                if (i == 0) {
                    measuredHeight = childSize[1];
                }
            } else {
                measuredHeight = measuredHeight + childSize[1];
                if (i == 0) {
                    measuredWidth = childSize[0];
                }
            }
        }
        //(正常是)通过measure后得到了所有孩子的宽度和高度叠加后的measuredWidth和measureHeight,
        // 和recyclerview的widthMode和heightMode宽高的mode,
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY: {//重新赋值
                measuredWidth = widthSize;
                break;
            }
            case View.MeasureSpec.AT_MOST://AT_MOST(warp_content)和UNSPECIFIED(其他)属性走这个流程
            case View.MeasureSpec.UNSPECIFIED:
            default: {
                break;
            }
        }
        // AT_MOST is not clamped, so a wrap_content list can report a size larger than heightSize.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY: {
                measuredHeight = heightSize;
                break;
            }
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default: {
                break;
            }
        }
        // Must be called from onMeasure; the sizes come from the summing loop unless an EXACTLY
        // spec replaced them.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
