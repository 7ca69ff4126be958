/*
 * Click listener that passes a tap on its view to onBackPressed of the held
 * PayPalSignDetailActivity, so the tap and the system back key share the same handling.
 */
package d.d.y.e.g.a.b.paypalsign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;

public class PayPalSignBackListener implements View.OnClickListener {
    public final PayPalSignDetailActivity activity;

    public PayPalSignBackListener(PayPalSignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
