/*
 * Middle section of a title bar that inflates a layout holding one TextView and reads or sets that
 * view's text.
 */
package com.garmetro.garvilix.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmetro.garvilix.hybrid.R;

public class DefaultTitleMiddleView extends FrameLayout {

    public TextView titleNameView;

    public DefaultTitleMiddleView(Context context) {
        // The shorter constructors chain to the three-argument one, so initView runs exactly once
        // for each instance.
        this(context, null);
    }

    public DefaultTitleMiddleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTitleMiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.driver_sdk_titlebar_default_middle, this);
        titleNameView = (TextView) findViewById(R.id.title_bar_name);
    }

    public String getText() {
        CharSequence text = titleNameView.getText();
        // This method never returns null: if the TextView's text is null, it returns an empty
        // string.
        if (text == null) {
            return "";
        }

        return text.toString();
    }

    public void setText(String text) {
        titleNameView.setText(text);
    }
}
