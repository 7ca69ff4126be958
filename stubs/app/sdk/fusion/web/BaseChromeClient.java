/* Stand-in for the hybrid SDK's chrome client (outside code): the base of the container's chrome
 * clients, made for one web view; the page events are the platform's WebChromeClient's. */
package app.sdk.fusion.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseChromeClient extends WebChromeClient {

    public final WebView webView;

    public BaseChromeClient(WebView webView) {
        this.webView = webView;
    }
}
