/*
 * Click handler on the verification screen that only records a remove-cancel click, the same event
 * that CardDetailHelpClickListener records. It changes no state.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class VerifyHelpClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifyHelpClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddCardTracker.trackCreditRemoveCancelClick(activity);
    }
}
