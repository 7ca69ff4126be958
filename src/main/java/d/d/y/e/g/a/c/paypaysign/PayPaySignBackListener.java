/*
 * Click listener that passes a tap on its view to onBackPressed of the held
 * PayPaySignDetailActivity, so the tap and the system back key share the same handling.
 */
package d.d.y.e.g.a.c.paypaysign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;

public class PayPaySignBackListener implements View.OnClickListener {
    public final PayPaySignDetailActivity activity;

    public PayPaySignBackListener(PayPaySignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
