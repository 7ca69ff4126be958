/*
 * Part of the pay SDK's stand-in (outside code that can't be had): the pay SDK's web screen. A
 * title bar with a back button over a web view; the page comes from the "WEB_MODEL" extra
 * (initData), its title goes to the bar and its url is loaded (loadUrl). A page calls the
 * functions registered on the bridge module; a screen may add web view clients and take links
 * over with a url interceptor. It closes with OK or CANCELED and a result intent (its callers
 * read the result's extras, and act on a result only when it carries one); back goes back in the
 * page first.
 */
package com.didi.payment.base.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.garmetro.garvilix.R;

import f.e.e0.n.WebViewClientBase;
import f.e.j0.b.m.e.b.UrlInterceptor;

public class PayFusionWebActivity extends Activity {
    public static final String EXTRA_WEB_MODEL = "WEB_MODEL";
    /** A sign page's addresses: reaching the back one closes it OK, the cancel one CANCELED. */
    public static final String EXTRA_BACK_URL = "back_url";
    public static final String EXTRA_CANCEL_URL = "cancel_url";

    public CommonTitleBar titleBar;
    public WebView webView;
    public WebModel webModel;
    private final FusionBridgeModule bridgeModule = new FusionBridgeModule();
    private final WebViewClientBase webViewClientBase = new WebViewClientBase();
    private UrlInterceptor urlInterceptor;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new CommonTitleBar(this, null);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, v -> onBackPressed());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridgeModule, FusionBridgeModule.JS_NAME);
        webViewClientBase.addWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (startsWith(url, getIntent().getStringExtra(EXTRA_BACK_URL))) {
                    finishWithResultCodeOK();
                    return true;
                }
                if (startsWith(url, getIntent().getStringExtra(EXTRA_CANCEL_URL))) {
                    finishWithResultCodeCanceled();
                    return true;
                }
                return urlInterceptor != null && urlInterceptor.shouldIntercept(view, url);
            }
        });
        webView.setWebViewClient(webViewClientBase);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (initData()) {
            loadUrl();
        }
    }

    /** The page of the "WEB_MODEL" extra; without a url there is nothing to show and it closes. */
    public boolean initData() {
        WebModel model = (WebModel) getIntent().getSerializableExtra(EXTRA_WEB_MODEL);
        if (model == null || TextUtils.isEmpty(model.url)) {
            finishWithResultCodeCanceled();
            return false;
        }
        applyWebModel(model);
        return true;
    }

    public void applyWebModel(WebModel model) {
        webModel = model;
        if (model != null && !TextUtils.isEmpty(model.title)) {
            titleBar.setTitle(model.title);
        }
    }

    public void loadUrl() {
        if (webModel != null && !TextUtils.isEmpty(webModel.url)) {
            webView.loadUrl(webModel.url);
        }
    }

    public FusionBridgeModule getBridgeModule() {
        return bridgeModule;
    }

    public FusionBridgeModule getFusionBridgeModule() {
        return bridgeModule;
    }

    public WebViewClientBase getWebViewClientBase() {
        return webViewClientBase;
    }

    public void setUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptor = interceptor;
    }

    public void finishWithResultCodeOK() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void finishWithResultCodeCanceled() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithResultCodeCanceled();
        }
    }

    private static boolean startsWith(String url, String prefix) {
        return url != null && !TextUtils.isEmpty(prefix) && url.startsWith(prefix);
    }
}
