/*
 * Screen that inflates mixed_view and finds a web view and a tail RecyclerView inside a MixedView.
 * It registers itself as the web view's scroll listener. When the web view reports reaching its
 * bottom, the tail list is made visible. The top and in-between scroll events do nothing here.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.R;

import app.discovery.ui.MixedLayoutManager;

public class MixedActivity extends Activity implements AmFusionWebView.OnScrollChangeListener {

    public MixedView mixedView;
    public AmFusionWebView webView;
    public RecyclerView tailContainer;
    public NestedScrollView mainContainer;

    /**
     * Makes MixedView look up its own child views. It runs at the end of onCreate, after the
     * content view has been set.
     */
    private void bindMixedView(){
        if( null != mixedView ){
            mixedView.bindViews(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixed_view);
        mainContainer = findViewById(R.id.the_main_container);

        mixedView = findViewById(R.id.the_mixedView);
        webView = mixedView.findViewById(R.id.the_webview);
        webView.setOnScrollChangeListener(this);

        tailContainer = mixedView.findViewById(R.id.the_tail_container);
        MixedLayoutManager layoutManager = new MixedLayoutManager(this, this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tailContainer.setLayoutManager(layoutManager);

        // With nested scrolling off, the list does not pass its scroll deltas to the enclosing
        // NestedScrollView.
        tailContainer.setHasFixedSize(true);
        tailContainer.setNestedScrollingEnabled(false);

        bindMixedView();

    }

    @Override
    public void onScrolling(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollTop(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollBottom(int l, int t, int oldl, int oldt) {
        // Only shows the list; nothing in this class hides it again.
        tailContainer.setVisibility(View.VISIBLE);
    }
}
