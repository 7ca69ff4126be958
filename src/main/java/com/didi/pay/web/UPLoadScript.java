/*
 * Exposes loadScript to Hummer scripts. It loads an HTML string into one WebView kept in a static
 * field, created on first use and reused afterwards. getContext prefers ContextProvider and falls
 * back to AppGlobals.appContext.
 */
package com.didi.pay.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import f.e.i0.q.ContextProvider;
import shared.common.engine.AppGlobals;

@Component("UPLoadScript")
public class UPLoadScript {
    private static WebView sWebView;
    /**
     * May return null when neither source has a context.
     */
    public static Context getContext() {
        Context context = ContextProvider.get();
        if (context == null) {
            context = AppGlobals.appContext;
        }
        return context;
    }

    @JsMethod("loadScript")
    public static void loadScript(String html) {
        Context context = getContext();
        // A missing context or null/empty html makes the call a silent no-op.
        if (context == null ||TextUtils.isEmpty(html)) {
            return;
        }
        // The WebView uses the application context and is never attached to a view. It only loads
        // the given html.
        WebView webview = sWebView;
        // Later calls reuse the same instance, so each load replaces the previous page.
        if (webview == null) {
            webview = new WebView(context.getApplicationContext());
            sWebView = webview;
        }
        WebSettings settings = webview.getSettings();
        // 设置字符编码
        settings.setDefaultTextEncodingName("utf-8");
        // The null base URL and history URL mean the content loads with no origin and no history
        // entry.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
