/*
 * Shows the check-tip dialog with tip type 3, passing the activity's check-tip callback, and logs
 * a validation-help tracking event after the dialog is requested.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import creditcard.tracking.EventTracker;

public class VerifyHelpClickListener implements View.OnClickListener {
    public final CreditCardAddActivity activity;

    public VerifyHelpClickListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditCardAddActivity.getCheckTipDialog(activity).showTipWithListener(3, CreditCardAddActivity.getCheckTipCallback(activity));
        EventTracker.trackEvent(activity.getContext(), "pas_creditcard_vldhlp_cl");
    }
}
