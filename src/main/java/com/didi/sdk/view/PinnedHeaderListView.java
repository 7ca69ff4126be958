package com.didi.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at its top pinned while the rows scroll; the
 * next section's header pushes it up. The adapter says, per position, how the header stands and
 * fills it in.
 */
public class PinnedHeaderListView extends ListView {

    /** What the list asks of its adapter about the pinned header. */
    public interface a_2 {
        /** 0: no header at this position; 1: the header stands at the top; 2: it is pushed up. */
        int a(int position);

        /** Fills the header in for the section at position; alpha is 0..255. */
        void a(View header, int position, int alpha);
    }

    private a_2 pinnedAdapter;
    private View header;
    protected boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        if (header != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * Sets the adapter; with pinned true and no header view set, a letter strip (`pinned_header`,
     * which the adapter fills in) is the pinned header, and the adapter, when it listens to
     * scrolling, follows this list.
     */
    public void setPinnedAdapter(ListAdapter adapter, boolean pinned) {
        setAdapter(adapter);
        pinnedAdapter = pinned && adapter instanceof a_2 ? (a_2) adapter : null;
        if (adapter instanceof AbsListView.OnScrollListener) {
            setOnScrollListener((AbsListView.OnScrollListener) adapter);
        }
        if (pinnedAdapter != null && header == null) {
            setPinnedHeaderView(LayoutInflater.from(getContext()).inflate(com.didi.sdk.base.privatelib.R.layout.list_pinned_header, this, false));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, headerWidth, headerHeight);
            a(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the first visible position. */
    public void a(int position) {
        if (header == null || pinnedAdapter == null) {
            headerVisible = false;
            return;
        }
        switch (pinnedAdapter.a(position)) {
            case 1:
                pinnedAdapter.a(header, position, 255);
                if (header.getTop() != 0) {
                    header.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:
                View first = getChildAt(0);
                int bottom = first == null ? headerHeight : first.getBottom();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
                pinnedAdapter.a(header, position, alpha);
                if (header.getTop() != y) {
                    header.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
