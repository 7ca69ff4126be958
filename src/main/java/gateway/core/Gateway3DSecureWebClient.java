/*
 * WebViewClient that routes the 3-D Secure WebView's page events and URL loads to the activity it
 * was built with. Page start and finish are logged through the activity's logger, and finish also
 * calls onPageLoaded first. Request and navigation URLs are offered to the activity's handleUri.
 */
package gateway.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.payment.mpgs.Gateway3DSecureActivity;

public class Gateway3DSecureWebClient extends WebViewClient {

    public final Gateway3DSecureActivity activity;

    public Gateway3DSecureWebClient(Gateway3DSecureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.onPageLoaded();
        this.activity.logger.onSuccess("onPageFinished = " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.logger.onSuccess("onPageStarted = " + url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // handleUri is given the Uri from WebResourceRequest, which exists only from API 21, so
        // below that level handleUri is not called here.
        boolean hasUrl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.activity.handleUri(request.getUrl());
        return hasUrl ? null : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result from handleUri stops the WebView from loading the URL itself.
        return this.activity.handleUri(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
    }
}
