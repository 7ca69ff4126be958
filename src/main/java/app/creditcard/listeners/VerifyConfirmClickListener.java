/*
 * Confirm handler on the verification screen that hands off to the help page instead of verifying.
 * Its cardIndex is fixed when the listener is built rather than read from the activity as in
 * VerifyCheckClickListener, so a later index change on the screen does not reach it.
 */
package app.creditcard.listeners;

import android.app.Activity;
import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class VerifyConfirmClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;
    public final String cardIndex;

    public VerifyConfirmClickListener(GlobalCreditCardVerificationActivity activity, String cardIndex) {
        this.activity = activity;
        this.cardIndex = cardIndex;
    }

    @Override
    public void onClick(View v) {
        // Opens the help page for the stored cardIndex, then closes this screen with
        // RESULT_CANCELED.
        GlobalCreditCardVerificationActivity.callOpenHelpPage(activity, cardIndex);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
