/*
 * Click listener for the remove action: it records the remove click in SignAnalytics first, then
 * asks the activity to open its remove dialog, passing the activity as both arguments.
 */
package d.d.y.e.g.a.b.paypalsign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;

import paymethod.sign.analytics.SignAnalytics;

public class PayPalSignSubmitListener implements View.OnClickListener {
    public final PayPalSignDetailActivity activity;

    public PayPalSignSubmitListener(PayPalSignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignAnalytics.reportPaypalRemoveClick(activity);
        PayPalSignDetailActivity.openRemoveDialog(activity, activity);
    }
}
