/*
 * Handles the next button on the add-card page: it records a tracking event, submits the entered
 * card through the activity, then records a second confirmation event.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import creditcard.tracking.EventTracker;

public class NextClickListener implements View.OnClickListener {
    public final CreditCardAddActivity activity;

    public NextClickListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(activity.getContext(), "pas_creditcard_next_ck");
        // Submission sits between the two events, so the second event is logged only after
        // submitCard returns without throwing.
        CreditCardAddActivity.submitCard(activity);
        EventTracker.trackEvent(activity.getContext(), "fin_wallet_payment_set_pasfree_forecard_cfm_ck");
    }
}
