/*
 * Click listener for the remove action: it records the global remove click first, then asks the
 * activity to open its remove dialog, passing the activity as both arguments.
 */
package d.d.y.e.g.a.c.paypaysign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;

import paymethod.sign.analytics.SignAnalytics;

public class PayPaySignSubmitListener implements View.OnClickListener {

    public final PayPaySignDetailActivity activity;

    public PayPaySignSubmitListener(PayPaySignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SignAnalytics.reportGlobalRemoveClick(activity);
        PayPaySignDetailActivity.openRemoveDialog(activity, activity);
    }
}
