package app.shared.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Part of the shared base library's privacy pages (outside code): a link of the page opens in the
 * page's own web view; an "openbrowse://...=ADDRESS" link opens ADDRESS in the phone's browser.
 */
public class PrivacyWebViewClient extends WebViewClient {

    private final Activity activity;
    private final WebView webView;

    public PrivacyWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("openbrowse://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(url.indexOf('=') + 1)));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            webView.loadUrl(url);
        }
        return true;
    }
}
