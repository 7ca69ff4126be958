/* Stand-in for the hybrid SDK's web screen (outside code): shows the page named by the "url" extra
 * in a FusionWebView whose bridge calls reach the page's modules (through the app's
 * FusionWebViewClient). Modules change the screen through updateUI: here the title; subclasses
 * handle their own actions. */
package com.didi.onehybrid;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;

import app.hybrid.bridge.WebViewHost;
import app.hybrid.cache.FusionWebViewClient;
import fusion.core.container.UpdateUIHandler;
import shared.sdk.hybrid.context.HybridContext;

public class FusionWebActivity extends FragmentActivity implements HybridContext, UpdateUIHandler {

    protected FusionWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new FusionWebView(this);
        webView.setHybridContext(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FusionWebViewClient(this));
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public Object getExportModuleInstance(Class moduleClass) {
        return webView == null ? null : webView.getExportModuleInstance(moduleClass);
    }

    @Override
    public UpdateUIHandler getUpdateUIHandler() {
        return this;
    }

    @Override
    public void updateUI(String action, Object... args) {
        if (WebViewHost.ACTION_SET_TITLE_BAR_NAME.equals(action) && args != null && args.length > 0) {
            setTitle(String.valueOf(args[0]));
        }
    }
}
