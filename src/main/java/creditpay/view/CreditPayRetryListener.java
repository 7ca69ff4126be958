/*
 * Click listener that retries signing by calling sign, with fixed arguments, on the presenter
 * fetched from the given activity through a static accessor.
 */
package creditpay.view;

import android.view.View;

import com.didi.payment.paymethod.creditpay.activity.CreditPayActivity;

public class CreditPayRetryListener implements View.OnClickListener {

    public final CreditPayActivity activity;

    public CreditPayRetryListener(CreditPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditPayActivity.getPresenter(this.activity).sign(161, 1);
    }
}
