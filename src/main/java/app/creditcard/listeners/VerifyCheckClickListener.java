/*
 * Check handler on the verification screen that asks the presenter to verify the card index held
 * by the activity. It then records the same remove-ok tracking event that the detail screen's
 * suspend handler uses.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class VerifyCheckClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifyCheckClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalCreditCardVerificationActivity.getPresenter(activity).verify(GlobalCreditCardVerificationActivity.getCardIndex(activity));
        AddCardTracker.trackCreditRemoveOkClick(activity);
    }
}
