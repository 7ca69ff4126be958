package com.shizhefei.view.indicator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

/**
 * Stand-in for the tab-indicator library (outside code, not served): a row of tab views with a
 * scroll bar under the selected one. Shared by {@link FixedIndicatorView} and
 * {@link ScrollIndicatorView}.
 */
public interface Indicator {

    /** Shows the tabs, each clickable: a click selects its page through the listener. */
    void setTabs(List<View> tabs, OnTabClickListener listener);

    void setScrollBar(ScrollBar scrollBar);

    /** Marks the tab at position selected and puts the bar under it, offset by the scroll. */
    void select(int position, float offset);

    interface OnTabClickListener {
        void onTabClick(int position);
    }

    /** The row and bar that both indicator views hold. */
    final class Row {
        final LinearLayout tabs;
        final FrameLayout frame;
        ScrollBar scrollBar;
        int selected = -1;

        Row(FrameLayout frame) {
            this.frame = frame;
            this.tabs = new LinearLayout(frame.getContext());
            frame.addView(tabs, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // the bar goes under the selected tab once the tabs have their places, as the library draws it
            tabs.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> select(selected, 0));
        }

        void setTabs(List<View> views, OnTabClickListener listener, boolean split) {
            tabs.removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                View tab = views.get(i);
                final int position = i;
                tab.setOnClickListener(v -> listener.onTabClick(position));
                LinearLayout.LayoutParams params = split
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                tabs.addView(tab, params);
            }
        }

        void setScrollBar(ScrollBar bar) {
            if (scrollBar != null) {
                frame.removeView(scrollBar.getSlideView());
            }
            scrollBar = bar;
            if (bar != null) {
                int gravity = bar.getGravity() == ScrollBar.Gravity.TOP ? android.view.Gravity.TOP
                        : bar.getGravity() == ScrollBar.Gravity.BOTTOM ? android.view.Gravity.BOTTOM
                        : android.view.Gravity.CENTER_VERTICAL;
                frame.addView(bar.getSlideView(), new FrameLayout.LayoutParams(0, 0, gravity));
            }
        }

        void select(int position, float offset) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == position);
            }
            selected = position;
            if (scrollBar == null || position < 0 || position >= tabs.getChildCount()) {
                return;
            }
            View tab = tabs.getChildAt(position);
            View slide = scrollBar.getSlideView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slide.getLayoutParams();
            params.width = scrollBar.getWidth(tab.getWidth());
            params.height = scrollBar.getHeight(tab.getHeight());
            slide.setLayoutParams(params);
            slide.setTranslationX(tab.getLeft() + (tab.getWidth() - params.width) / 2f
                    + offset * tab.getWidth());
        }
    }
}
