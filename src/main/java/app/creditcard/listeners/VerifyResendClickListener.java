/*
 * Resend action for the verification screen, holding the activity so that the static
 * callSubmitVerification helper can run on it again. Each tap starts a new call.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class VerifyResendClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifyResendClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resend delegates entirely to the activity's callSubmitVerification.
        GlobalCreditCardVerificationActivity.callSubmitVerification(activity);
    }
}
