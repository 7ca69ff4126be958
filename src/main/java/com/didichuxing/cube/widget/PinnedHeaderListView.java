package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * The pinned-header list under the names the city picker and the letter index use: the list of
 * com.didi.sdk.view, whose adapter calls are named here getPinnedHeaderState and
 * configurePinnedHeader; the pinned header can be switched off (flat lists, search results).
 */
public class PinnedHeaderListView extends com.didi.sdk.view.PinnedHeaderListView {

    /** The adapter side: how the header stands at a position (0 none, 1 pinned, 2 pushed up), and filling it in. */
    public interface PinnedHeaderAdapter extends a_2 {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);

        @Override
        default int a(int position) {
            return getPinnedHeaderState(position);
        }

        @Override
        default void a(View header, int position, int alpha) {
            configurePinnedHeader(header, position, alpha);
        }
    }

    private boolean pinnedHeaderEnabled = true;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListAdapter adapter, boolean pinned) {
        setPinnedAdapter(adapter, pinned);
    }

    public void setPinnedHeaderEnabled(boolean enabled) {
        pinnedHeaderEnabled = enabled;
        updateHeader(getFirstVisiblePosition());
        invalidate();
    }

    /** Places the pinned header for the first visible position (called as the list scrolls). */
    public void updateHeader(int firstVisibleItem) {
        a(firstVisibleItem);
    }

    @Override
    public void a(int position) {
        super.a(position);
        if (!pinnedHeaderEnabled) {
            headerVisible = false;
        }
    }
}
