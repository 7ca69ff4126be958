/*
 * Keeps every link in the same WebView: shouldOverrideUrlLoading loads the URL itself and returns
 * true to mark it handled, so the system does not pass it elsewhere.
 */
package app.login.entrance.support;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.xiaojuchefu.initlogin.listener.WebViewActivity;

public class LoginWebViewClient extends WebViewClient {

    public final WebViewActivity activity;

    public LoginWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
