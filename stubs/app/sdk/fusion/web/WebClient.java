/* Stand-in for the hybrid SDK's web view client (outside code): the container's client, which
 * hands the page's bridge urls to its bridge handler and tells a delegate client (page tracking)
 * about each page event. */
package app.sdk.fusion.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.fusion.bridge.BridgeHandler;
import shared.sdk.hybrid.context.HybridContext;

public abstract class WebClient extends WebViewClient {

    public final HybridContext hybridContext;
    public WebViewClient delegate;

    public WebClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    public abstract BridgeHandler getBridgeHandler();

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate != null ? delegate.shouldInterceptRequest(view, url) : null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate != null ? delegate.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
    }
}
