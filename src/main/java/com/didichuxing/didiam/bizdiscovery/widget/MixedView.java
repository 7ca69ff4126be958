/*
 * LinearLayout that keeps references to a web view and a tail container. bindViews looks them up
 * by id, so both fields stay null until bindViews runs after the children have been inflated.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.didichuxing.didiam.bizdiscovery.R;

public class MixedView extends LinearLayout {

    public WebView webView;
    public ViewGroup tailContainer;

    /**
     * The context argument is not used; lookup searches only this view's children.
     */
    public void bindViews(Context context) {

        webView = findViewById(R.id.the_webview);
        tailContainer = findViewById(R.id.the_tail_container);
    }

    public MixedView(Context context) {
        super(context);

    }

    public MixedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
