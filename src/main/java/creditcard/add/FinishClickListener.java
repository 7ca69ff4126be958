/*
 * Click listener that closes the add-card success activity by calling finish on it, whichever view
 * was clicked.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddSuccessActivity;

public class FinishClickListener implements View.OnClickListener {
    public final CreditCardAddSuccessActivity activity;

    public FinishClickListener(CreditCardAddSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
