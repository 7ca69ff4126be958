/*
 * WebView URL hook that watches for the sign success URL. When a loading URL contains it, the
 * activity is marked as handled and the presenter is told the sign succeeded, with the activity's
 * order and sign numbers.
 */
package d.d.y.e.g.a.b.paypalsign;

import android.text.TextUtils;
import android.webkit.WebView;

import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignWebActivity;

import common.core.payment.base.web.view.listener.WebUrlListener;

public class PayPalSignWebViewClient implements WebUrlListener {
    public final PayPalSignWebActivity activity;

    public PayPalSignWebViewClient(PayPalSignWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load the URL as usual: for an empty URL, an empty
        // success URL, or a URL that does not contain it. Example: success URL "a/done" matches
        // "a/done?x=1" by substring.
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(PayPalSignWebActivity.getSuccessUrl(activity))
                || !url.contains(PayPalSignWebActivity.getSuccessUrl(activity))) {
            return false;
        }
        // The handled flag is set before onSignSuccess, and returning true keeps the WebView from
        // loading the success page itself.
        PayPalSignWebActivity.setUrlHandled(activity, true);
        PayPalSignWebActivity.getPresenter(activity).onSignSuccess(PayPalSignWebActivity.getOrderNo(activity),
                PayPalSignWebActivity.getSignNo(activity));
        return true;
    }
}
