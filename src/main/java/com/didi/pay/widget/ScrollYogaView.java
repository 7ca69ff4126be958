/*
 * Provides the content container that sits inside a native scroll view. When its parent is not a
 * YogaLayout, its layout computes its own Yoga tree and then positions every descendant from that
 * tree. Both measuring and laying out recalculate with unconstrained width and height. The
 * measured size is therefore whatever the content needs, which lets the enclosing scroll view
 * scroll past its own bounds.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.render.style.HummerLayout;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;

import common.core.engine.context.HummerContext;
import common.core.engine.script.bridge.EvalResult;

@Component("ScrollYogaView")
public class ScrollYogaView extends View {
    public static final String MODULE = "Widget";

    /**
     * 1 means vertical and 0 horizontal, as UPScrollView sets it.
     */
    public int orientation = 1;

    public ScrollYogaView(HummerContext context, EvalResult invokeResult, String viewId) {
        super(context, invokeResult, viewId);
        // Setup runs in the constructor itself, before UPScrollView reads getView() on the new
        // instance.
        onCreate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public HummerLayout createViewInstance(Context context) {
        ScrollYogaLayout layout = new ScrollYogaLayout(context);
        // Children may draw outside the container's bounds.
        layout.setClipChildren(false);
        return layout;
    }

    public class ScrollYogaLayout extends HummerLayout {

        public ScrollYogaLayout(Context context) {
            super(context);
        }

        public ScrollYogaLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ScrollYogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Inside a YogaLayout the parent computes this node's layout; elsewhere, such as
            // inside a ScrollView, nothing does, so the node is calculated here.
            if (!(getParent() instanceof YogaLayout)) {
                // Unspecified specs set no size or max on the node, so the size follows the
                // content: two stacked children 300 and 500 tall with no padding give a measured
                // height of 800.
                createLayout(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            // Rounded to whole pixels, so 120.6 becomes 121.
            int width = Math.round(getYogaNode().getLayoutWidth());
            int height = Math.round(getYogaNode().getLayoutHeight());
            setMeasuredDimension(width, height);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (!(getParent() instanceof YogaLayout)) {
                // Same recalculation as in onMeasure, so positions come from a fresh Yoga layout.
                createLayout(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            // Starts at this layout's root node with zero offset; the root's own view is skipped
            // inside.
            applyLayoutRecursive(getYogaNode(), 0.f, 0.f);
        }

        private void applyLayoutRecursive(YogaNode node, float xOffset, float yOffset) {
            // A node without view data gives null and acts as a grouping node whose position is
            // added to its children's offset.
            android.view.View view = (android.view.View) node.getData();
            if (view != null && view != this) {
                // A gone view is not positioned, and its whole subtree is skipped because this
                // returns before the child loop.
                if (view.getVisibility() == GONE) {
                    return;
                }
                // Positions are relative to this layout: a node at x 10, y 20 with offsets 5 and 0
                // and size 100×40 is laid out at left 15, top 20, right 115, bottom 60.
                final int l = Math.round(xOffset + node.getLayoutX());
                final int t = Math.round(yOffset + node.getLayoutY());

                final int width = Math.round(node.getLayoutWidth());
                final int height = Math.round(node.getLayoutHeight());

                // EXACTLY forces the view to take the Yoga size rather than its own preference.
                view.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
            }

            final int count = node.getChildCount();
            for (int i = 0; i < count; ++i) {
                // Children of the root keep the incoming offsets, since the root is this view's
                // own origin.
                if (this.equals(view)) {
                    applyLayoutRecursive(node.getChildAt(i), xOffset, yOffset);
                } else if (!(view instanceof YogaLayout)) {
                    // nested YogaLayouts lay out their own children
                    applyLayoutRecursive(node.getChildAt(i), node.getLayoutX() + xOffset, node.getLayoutY() + yOffset);
                }
            }
        }

        private void createLayout(int widthMeasureSpec, int heightMeasureSpec) {
            // With the zero UNSPECIFIED specs passed from onMeasure and onLayout, none of the
            // branches below apply and only calculateLayout runs.
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // EXACTLY fixes the size and AT_MOST caps it, following the Android measure spec
            // contract.
            if (heightMode == MeasureSpec.EXACTLY) {
                getYogaNode().setHeight(parentHeight);
            }

            if (widthMode == MeasureSpec.EXACTLY) {
                getYogaNode().setWidth(parentWidth);
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                getYogaNode().setMaxHeight(parentHeight);
            }

            if (widthMode == MeasureSpec.AT_MOST) {
                getYogaNode().setMaxWidth(parentWidth);
            }

            // NaN bounds let Yoga size the root from its own style and content.
            getYogaNode().calculateLayout(Float.NaN, Float.NaN);
        }
    }
}
