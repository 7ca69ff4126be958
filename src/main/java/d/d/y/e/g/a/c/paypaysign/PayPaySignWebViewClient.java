/*
 * WebView URL hook that watches for the sign success URL. When a loading URL contains it, the
 * activity is marked as handled and the presenter is told the sign succeeded, with the activity's
 * order and sign numbers.
 */
package d.d.y.e.g.a.c.paypaysign;

import android.text.TextUtils;
import android.webkit.WebView;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignWebActivity;

import common.core.payment.base.web.view.listener.WebUrlListener;

public class PayPaySignWebViewClient implements WebUrlListener {
    public final PayPaySignWebActivity activity;

    public PayPaySignWebViewClient(PayPaySignWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL as usual: for an empty URL, an empty
        // success URL, or a URL that does not contain it. Example: success URL "a/done" matches
        // "a/done?x=1" by substring.
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(PayPaySignWebActivity.getSuccessUrl(activity))
                || !url.contains(PayPaySignWebActivity.getSuccessUrl(activity))) {
            return false;
        }
        // The handled flag is set before onSignSuccess, and returning true keeps the WebView from
        // loading the success page itself.
        PayPaySignWebActivity.setUrlHandled(activity, true);
        PayPaySignWebActivity.getPresenter(activity).onSignSuccess(PayPaySignWebActivity.getOrderNo(activity),
                PayPaySignWebActivity.getSignNo(activity));
        return true;
    }
}
