/* Stand-in for the tag layout library's layout (outside code): tags in rows that wrap; a tap on a
 * tag goes through the app's selection handler (app.widget.taglayout.TagSelectionListener), which
 * tells the layout's listener and keeps each tag's state (the app sets no one-tag mode 204). */
package com.garmetro.garvilix.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.widget.taglayout.TagSelectionListener;

public class TagLayout extends ViewGroup {

    private final List<TagView> tagViews = new ArrayList<>();
    private final SparseBooleanArray selectionMap = new SparseBooleanArray();
    private TagView.OnTagChangeListener listener;
    private int selectionMode;
    private int tagBgColor = 0xFFFFFFFF;
    private int tagBorderColor = 0xFF999999;
    private final int gap;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public static TagView.OnTagChangeListener getListener(TagLayout layout) {
        return layout.listener;
    }

    public static List<TagView> getTagViews(TagLayout layout) {
        return layout.tagViews;
    }

    public static SparseBooleanArray getSelectionMap(TagLayout layout) {
        return layout.selectionMap;
    }

    public static int getSelectionMode(TagLayout layout) {
        return layout.selectionMode;
    }

    public void setTagClickListener(TagView.OnTagChangeListener listener) {
        this.listener = listener;
    }

    /** The fill of the tags added from now on. */
    public void setTagBgColor(int color) {
        tagBgColor = color;
    }

    /** The border of the tags added from now on. */
    public void setTagBorderColor(int color) {
        tagBorderColor = color;
    }

    public void addTag(String text) {
        TagView tag = new TagView(getContext(), text);
        tag.setTag(tagViews.size());
        tag.setColors(tagBgColor, tagBorderColor);
        tag.setOnTagClickListener(new TagSelectionListener(this));
        selectionMap.put(tagViews.size(), false);
        tagViews.add(tag);
        addView(tag);
    }

    public void removeAllTags() {
        tagViews.clear();
        selectionMap.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
