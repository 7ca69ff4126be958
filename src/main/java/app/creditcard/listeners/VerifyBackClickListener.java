/*
 * Back button handler for the card verification screen that only delegates to onBackPressed.
 * Unlike the add-card and detail back handlers, it records no tracking event.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class VerifyBackClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifyBackClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
