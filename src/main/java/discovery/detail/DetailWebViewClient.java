/*
 * A WebViewClient for the detail page that measures the web view again once a page has loaded.
 */
package discovery.detail;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

public class DetailWebViewClient extends WebViewClient {
    public final DetailActivity activity;

    public DetailWebViewClient(DetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Both specs are UNSPECIFIED with size 0, so the view is measured at its full content size
        // with no limit from the parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
