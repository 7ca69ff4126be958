/*
 * Click listener that forwards every click to the add-card activity's onBackPressed, so a tapped
 * view behaves like the system back key.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

public class BackClickListener implements View.OnClickListener {
    public final CreditCardAddActivity activity;

    public BackClickListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
