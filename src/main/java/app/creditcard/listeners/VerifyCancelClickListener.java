/*
 * Cancel handler for the verification screen. It closes the screen without calling the presenter,
 * so no verification request is sent and the starter sees a cancelled result.
 */
package app.creditcard.listeners;

import android.app.Activity;
import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class VerifyCancelClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifyCancelClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
