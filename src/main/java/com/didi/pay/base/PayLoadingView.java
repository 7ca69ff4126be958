package com.didi.pay.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The cashier's loading view: a spinner in the middle of its area, which its owner shows while the
 * pay page waits and hides when it is done.
 */
public class PayLoadingView extends FrameLayout {

    public final ProgressBar spinner;

    public PayLoadingView(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
