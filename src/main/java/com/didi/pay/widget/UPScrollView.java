/*
 * Builds a script-facing scroll component: an outer FrameLayout holds a native ScrollView or
 * HorizontalScrollView, chosen once in the constructor, which holds a ScrollYogaView that receives
 * all children. Styles go to both the outer component and the content container, except that the
 * container loses its size limits along the scroll axis so content can grow past the viewport.
 * While the container is attached, each layout pass resizes the outer Yoga node to the content
 * size clamped between its min and max. The component thus shrinks to short content and scrolls
 * long content.
 */
package com.didi.pay.widget;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.facebook.yoga.YogaEdge;

import common.core.engine.context.HummerContext;
import common.core.engine.script.bridge.EvalResult;
import common.core.engine.ui.component.base.BaseComponent;
import ui.text.filter.DensityUtils;
import common.core.engine.ui.util.SizeUtils;
import common.core.engine.ui.util.UnitUtils;
import f.e.j0.b.l.PayLogger;

import java.util.HashMap;
import java.util.Map;

@Component("UPScrollView")
public class UPScrollView extends BaseComponent<FrameLayout> {

    public static final String MODULE = "UPScrollView";

    /**
     * Script-side direction codes understood by fullScroll; they are mapped to Android's
     * View.FOCUS_* constants rather than passed through.
     */
    public static final int FOCUS_UP = 1;
    public static final int FOCUS_DOWN = 2;
    public static final int FOCUS_LEFT = 3;
    public static final int FOCUS_RIGHT = 4;

    public FrameLayout scrollView;
    public ScrollYogaView childContainer;

    /**
     * Fixed at construction; setStyle never changes the scroll direction.
     */
    public boolean isHorizontal = false;

    @JsProperty("inset")
    public HashMap inset;

    public UPScrollView(HummerContext hummerContext, EvalResult evalResult, Map style) {
        super(hummerContext, evalResult, null);
        // A null or empty style leaves the component vertical.
        if (style != null && !style.isEmpty()) {
            Object horizontalScroll = style.get("horizontalScroll");
            // The flag must arrive as a Long; any non-zero value, for example 1, selects
            // HorizontalScrollView.
            isHorizontal = horizontalScroll != null && (Long) horizontalScroll != 0;
        }
        // ScrollView and HorizontalScrollView accept only one direct child, so all script children
        // go into this container instead; it has no script result or view id.
        childContainer = new ScrollYogaView(hummerContext, null, null);
        if (isHorizontal) {
            childContainer.setOrientation(0);
            scrollView = new HorizontalScrollView(hummerContext);
            ((HorizontalScrollView) scrollView).setHorizontalScrollBarEnabled(false);
        } else {
            childContainer.setOrientation(1);
            scrollView = new ScrollView(hummerContext);
            ((ScrollView) scrollView).setVerticalScrollBarEnabled(false);
        }
        // Clipping is turned off at each level so content may draw outside its parent's bounds.
        childContainer.getView().setClipChildren(false);
        scrollView.setClipChildren(false);
        scrollView.addView(childContainer.getView());
        // Only the scroll view itself is hidden from accessibility services; this flag does not
        // cover its descendants.
        scrollView.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getView().addView(scrollView);
        // Must follow the creation of childContainer because the listeners read its view.
        bindView();
    }

    /**
     * Keeps this view's size in step with the content size, clamped to its min and max size.
     */
    private void bindView() {
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height is applied before width; each update touches the outer node only when the
                // clamped value differs from its laid-out size.
                updateViewHeight(childContainer.getView().getHeight());
                updateViewWidth(childContainer.getView().getWidth());
            }
        };
        // Registering on attach and removing on detach ties the listener to the window's
        // ViewTreeObserver, which can change between attachments.
        childContainer.getView().addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
                childContainer.getView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                childContainer.getView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        });
    }

    private int convertToPx(Object valueObj) {
        // Null and unsupported types give 0 padding.
        if (valueObj == null) return 0;
        if (valueObj instanceof Number) {
            return DensityUtils.toPx(getContext(), ((Number) valueObj).floatValue());
        } else if (valueObj instanceof String) {
            String value = (String) valueObj;
            float px = 0;
            // A px suffix is stripped before parsing, so "12px" is read as 12; strings that match
            // neither unit check give 0.
            if (UnitUtils.isPx(value)) {
                px = SizeUtils.fromPx(Float.parseFloat(value.replace("px", "")));
            } else if (UnitUtils.isDp(value)) {
                px = DensityUtils.toPx(getContext(), Float.parseFloat(value));
            }
            // Fractions are truncated, so 10.8 becomes 10.
            return (int) px;
        }
        return 0;
    }

    private void updateViewHeight(float childHeight) {
        float targetHeight = childHeight;
        // An unset max or min reads as NaN and is replaced below.
        float maxHeight = getYogaNode().getMaxHeight().value;
        float minHeight = getYogaNode().getMinHeight().value;
        if (Float.isNaN(maxHeight)) {
            // Without a max, the screen height caps the size.
            maxHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        }
        if (Float.isNaN(minHeight)) {
            minHeight = 0;
        }
        // For example, 2500 px of content with no min or max on a 1920 px screen gives 1920, and
        // the rest scrolls; 400 px of content with a min of 600 gives 600.
        if (targetHeight < minHeight) {
            targetHeight = minHeight;
        } else if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
        }
        // Only a changed size dirties the node and is logged, so a settled layout stops updating.
        if (getYogaNode().getLayoutHeight() != targetHeight) {
            PayLogger.info("HummerPay", MODULE, "setHeight: " + targetHeight);
            getYogaNode().dirty();
            getYogaNode().setHeight(targetHeight);
        }
    }

    private void updateViewWidth(float childWidth) {
        float targetWidth = childWidth;
        float maxWidth = getYogaNode().getMaxWidth().value;
        float minWidth = getYogaNode().getMinWidth().value;
        if (Float.isNaN(maxWidth)) {
            // Width mirrors height and is capped by the screen width when no max is set.
            maxWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (Float.isNaN(minWidth)) {
            minWidth = 0;
        }
        if (targetWidth < minWidth) {
            targetWidth = minWidth;
        } else if (targetWidth > maxWidth) {
            targetWidth = maxWidth;
        }
        if (getYogaNode().getLayoutWidth() != targetWidth) {
            PayLogger.info("HummerPay", MODULE, "setWidth: " + targetWidth);
            getYogaNode().dirty();
            getYogaNode().setWidth(targetWidth);
        }
    }

    @JsMethod("updateContentSize")
    public void updateContentSize() {

    }

    @JsMethod("appendChild")
    public void add(BaseComponent child) {
        // The outer node is marked dirty so its size is recalculated around the new content;
        // removeChild and removeAll do the same.
        getYogaNode().dirty();
        childContainer.appendChild(child);
    }

    @JsMethod("fullScroll")
    public void fullScroll(int fixedScrollType) {
        // Only directions along the scroll axis act: FOCUS_UP and FOCUS_DOWN on a vertical view,
        // FOCUS_LEFT and FOCUS_RIGHT on a horizontal one. For example, fullScroll(2) on a vertical
        // view scrolls to the bottom, while fullScroll(3) does nothing.
        if (scrollView instanceof ScrollView) {
            if (fixedScrollType == FOCUS_UP) {
                ((ScrollView) scrollView).fullScroll(android.view.View.FOCUS_UP);
            } else if (fixedScrollType == FOCUS_DOWN) {
                ((ScrollView) scrollView).fullScroll(android.view.View.FOCUS_DOWN);
            }
        } else if (scrollView instanceof HorizontalScrollView) {
            if (fixedScrollType == FOCUS_LEFT) {
                ((HorizontalScrollView) scrollView).fullScroll(android.view.View.FOCUS_LEFT);
            } else if (fixedScrollType == FOCUS_RIGHT) {
                ((HorizontalScrollView) scrollView).fullScroll(android.view.View.FOCUS_RIGHT);

            }
        }
    }

    @JsMethod("removeChild")
    public void remove(BaseComponent child) {
        getYogaNode().dirty();
        childContainer.removeChild(child);
    }

    @JsMethod("removeAll")
    public void removeAll() {
        getYogaNode().dirty();
        childContainer.removeAll();
    }

    public void setInset(HashMap inset) {
        // The map must be non-null; a missing edge key gives 0 padding on that edge, so {top: 10}
        // pads only the top.
        this.inset = inset;
        childContainer.getYogaNode().setPadding(YogaEdge.LEFT, (float) convertToPx(this.inset.get("left")));
        childContainer.getYogaNode().setPadding(YogaEdge.TOP, (float) convertToPx(this.inset.get("top")));
        childContainer.getYogaNode().setPadding(YogaEdge.RIGHT, (float) convertToPx(this.inset.get("right")));
        childContainer.getYogaNode().setPadding(YogaEdge.BOTTOM, (float) convertToPx(this.inset.get("bottom")));
    }

    @Override
    public void setStyle(Map style) {
        // The outer component gets the full style, including its size limits.
        super.setStyle(style);
        // Copied so removing keys for the container leaves the caller's map untouched; the style
        // must not be null.
        HashMap newStyle = new HashMap(style);
        // Along the scroll axis the container keeps no size or max, so it can grow past the
        // viewport: a vertical view passes width on but drops height and maxHeight.
        if (isHorizontal) {
            newStyle.remove("maxWidth");
            newStyle.remove("width");
        } else {
            newStyle.remove("maxHeight");
            newStyle.remove("height");
        }
        childContainer.setStyle(newStyle);
        childContainer.getView().setClipChildren(false);
    }

    @Override
    public FrameLayout createViewInstance(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setClipChildren(false);
        return frameLayout;
    }

    /**
     * Wraps a ScrollYogaView's native view so it can serve as a RecyclerView item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ScrollYogaView yogaView) {
            super(yogaView.getView());
        }
    }
}
