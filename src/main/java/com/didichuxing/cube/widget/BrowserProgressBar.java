package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal progress bar shown above a web page while it loads.
 */
public class BrowserProgressBar extends ProgressBar {

    public BrowserProgressBar(Context context) {
        this(context, null);
    }

    public BrowserProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
