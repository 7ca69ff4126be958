/*
 * Part of the web SDK's stand-in (outside code that can't be had): the web view's client that
 * hands each page event (page started, finished, resource loaded) and each link to the clients
 * a screen adds; a link is taken over when one of them takes it.
 */
package f.e.e0.n;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebViewClientBase extends WebViewClient {
    private final List<WebViewClient> clients = new ArrayList<>();

    public void addWebViewClient(WebViewClient client) {
        clients.add(client);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (WebViewClient client : clients) {
            if (client.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebViewClient client : clients) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onLoadResource(view, url);
        }
    }
}
