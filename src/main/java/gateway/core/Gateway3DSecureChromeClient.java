/*
 * WebChromeClient for the 3-D Secure page: whenever the WebView reports a page title, the title is
 * logged through the activity's logger and then shown via the activity's updateTitle.
 */
package gateway.core;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.payment.mpgs.Gateway3DSecureActivity;

public class Gateway3DSecureChromeClient extends WebChromeClient {

    public final Gateway3DSecureActivity activity;

    public Gateway3DSecureChromeClient(Gateway3DSecureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.activity.logger.onSuccess(title);
        this.activity.updateTitle(title);
    }
}
