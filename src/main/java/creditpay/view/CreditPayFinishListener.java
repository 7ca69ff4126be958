/*
 * Click listener that closes the credit-pay activity it was built with by calling finish on it.
 */
package creditpay.view;

import android.view.View;

import com.didi.payment.paymethod.creditpay.activity.CreditPayActivity;

public class CreditPayFinishListener implements View.OnClickListener {

    public final CreditPayActivity activity;

    public CreditPayFinishListener(CreditPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
