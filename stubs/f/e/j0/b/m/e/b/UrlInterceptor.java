/*
 * Part of the pay SDK's stand-in (outside code that can't be had): a pay web screen asks it about
 * each link the page opens; true takes the link over (the page does not go there).
 */
package f.e.j0.b.m.e.b;

import android.webkit.WebView;

public interface UrlInterceptor {
    boolean shouldIntercept(WebView webView, String url);
}
