/*
 * Analytics run before the wrapped client: each overridden callback builds its event attributes,
 * sends them with Omega.trackEvent, and only then passes the same arguments to the delegate. The
 * delegate therefore cannot stop an event from being recorded. None of the three callbacks calls
 * the superclass method, so without a delegate the event is only tracked.
 */
package com.didichuxing.omega.sdk.analysis;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/**
 * Page tracking of a web container: each page start, finish and load error is tracked through
 * Omega with the page's url, then handed to the delegate client when there is one.
 */
public class OmegaWebViewClient extends WebViewClient {

    public static final String EVENT_PAGE_START = "web_page_start";
    public static final String EVENT_PAGE_FINISH = "web_page_finish";
    public static final String EVENT_PAGE_ERROR = "web_page_error";

    /**
     * Null when the no-argument constructor is used; each callback checks it before forwarding.
     */
    public final WebViewClient delegate;

    public OmegaWebViewClient() {
        this(null);
    }

    public OmegaWebViewClient(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Omega.trackEvent(EVENT_PAGE_START, Collections.singletonMap("url", url));
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Omega.trackEvent(EVENT_PAGE_FINISH, Collections.singletonMap("url", url));
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A LinkedHashMap instead of a singleton map, since the error event carries three
        // attributes. Insertion order keeps them as url, code, description.
        java.util.Map<String, Object> attrs = new java.util.LinkedHashMap<>();
        attrs.put("url", failingUrl);
        attrs.put("code", errorCode);
        attrs.put("description", description);
        Omega.trackEvent(EVENT_PAGE_ERROR, attrs);
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
