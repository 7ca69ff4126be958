/*
 * Holds the WebView weakly so a stored callback does not keep the page's view alive; once the view
 * is gone, apply throws JsCallbackException. Each apply builds a javascript: URL that calls
 * bridgeName.callback with the index, the permanent flag and the arguments, then loads it.
 */
package com.garmetro.garvilix.hybrid.ext;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A function the page handed to web.jsbridge.JsBridge: apply() calls it back in the page through
 * the bridge's injected callback(index, permanent, args...).
 */
public class JsCallback {

    public final WeakReference<WebView> webViewRef;
    public final String bridgeName;
    public final int index;
    /**
     * Passed to the page as the second argument; it stays false unless a caller sets it.
     */
    public boolean permanent;

    public JsCallback(WebView webView, String bridgeName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.bridgeName = bridgeName;
        this.index = index;
    }

    public void apply(Object... args) throws JsCallbackException {
        WebView webView = webViewRef.get();
        if (webView == null) {
            throw new JsCallbackException("the WebView of this callback is gone");
        }
        StringBuilder js = new StringBuilder("javascript:").append(bridgeName).append(".callback(")
                .append(index).append(',').append(permanent);
        for (Object arg : args) {
            js.append(',');
            // Strings become escaped JSON string literals, and other arguments are appended
            // through their string form. Example: index 7 with apply("a", 3) yields
            // callback(7,false,"a",3).
            if (arg instanceof String) {
                js.append(JSONObject.quote((String) arg));
            } else {
                js.append(arg);
            }
        }
        webView.loadUrl(js.append(");").toString());
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
