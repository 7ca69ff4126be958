// Stand-in for a label flow view library (outside code, not served): lays its labels out in rows,
// wrapping at the right edge, up to a maximum number of rows, and reports taps on a label with
// its data. Part feed.
package com.didichuxing.cube.widget.egggradle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {

    /** Gives a label's text from its data. */
    public interface a_2<T> {
        CharSequence a(TextView label, int position, T data);
    }

    /** Told of a tap on a label. */
    public interface b_2 {
        void a(TextView label, Object data, int position);
    }

    /** Gives a label's text from its data. */
    public interface LabelTextProvider<T> {
        CharSequence format(TextView label, int position, T data);
    }

    private int maxLine;
    private b_2 clickListener;
    private final int gap;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public void setOnLabelClickListener(b_2 listener) {
        this.clickListener = listener;
    }

    /** Shows one label per item, with the provider's text. */
    public <T> void a(List<T> data, a_2<T> provider) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final T item = data.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setPadding(gap, gap / 2, gap, gap / 2);
            label.setText(provider.a(label, position, item));
            label.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.a(label, item, position);
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lines = 1;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                lines++;
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            boolean shown = maxLine <= 0 || lines <= maxLine;
            child.setVisibility(shown ? VISIBLE : GONE);
            if (shown) {
                x += child.getMeasuredWidth() + gap;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
