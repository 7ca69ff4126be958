/*
 * Left part of a web page title bar that inflates a layout with a back control and a close control
 * and lets callers attach a click listener to each.
 */
package com.garmetro.garvilix.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garmetro.garvilix.hybrid.R;

public class WebTitleLeftView extends FrameLayout {

    public View backView;
    public View closeView;

    public WebTitleLeftView(Context context) {
        super(context);
        initView(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // inflate attaches the layout to this view, so findViewById below searches the newly added
        // children.
        inflate(context, R.layout.driver_sdk_titlebar_webactivity_left, this);
        backView = findViewById(R.id.titlebar_left_back);
        closeView = findViewById(R.id.close_btn);
    }

    public void setBackListener(View.OnClickListener listener) {
        // A null listener is skipped, so any earlier listener stays in place; setCloseListener
        // follows the same rule.
        if (listener != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (listener != null) {
            closeView.setOnClickListener(listener);
        }
    }
}
