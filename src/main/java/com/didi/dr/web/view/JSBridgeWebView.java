/*
 * Base WebView for pages that talk to native code through a JsBridgeHelper. Every constructor
 * calls init, which first builds the helper around a weak reference to this view. It then sets up
 * scrolling, JavaScript, debugging and the subclass's web view client, applies the remaining
 * settings, and finally asks the subclass to register its handlers. Because this runs inside the
 * superclass constructor, subclass overrides of createWebViewClient and registerJsHandlers execute
 * before the subclass's own field initializers. Attaching to and detaching from a window call
 * attachBridge and detachBridge before the WebView's own handling runs.
 */
package com.didi.dr.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import sdk.common.web.bridge.js.JsBridgeHelper;
import sdk.common.web.bridge.js.JsHandler;
import sdk.common.web.bridge.client.JsWebViewClient;

import java.lang.ref.WeakReference;

public abstract class JSBridgeWebView extends WebView {

    public JsBridgeHelper jsBridgeHelper;

    public JSBridgeWebView(Context context) {
        super(context);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The weak reference lets the helper refer to the view without keeping it reachable on its
        // own.
        jsBridgeHelper = new JsBridgeHelper(new WeakReference<WebView>(this));
        initWebView();

        applySettings();

        registerJsHandlers();
    }

    private void applySettings() {
        WebSettings webSettings = getSettings();

        // Any exception here is swallowed so the settings below are still applied; initWebView has
        // already enabled JavaScript by this point.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {

        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the view fetch from the network instead of its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // Remote debugging of page contents is switched on only for debuggable app builds on API
        // 19 or later, where this call exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        JsWebViewClient webViewClient = createWebViewClient();
        setWebViewClient(webViewClient);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public abstract JsWebViewClient createWebViewClient();

    /**
     * 子类注册JsHandler
     */
    public abstract void registerJsHandlers();

    /**
     * 注册 scheme 匹配的JsHandler
     */
    public abstract void registerJsHandler(String scheme, JsHandler jsHandler);

    public JsBridgeHelper getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    @Override
    public void onAttachedToWindow() {
        attachBridge();
        super.onAttachedToWindow();
    }

    public abstract void attachBridge();

    public abstract void detachBridge();

    @Override
    public void onDetachedFromWindow() {
        detachBridge();
        super.onDetachedFromWindow();
    }
}
