/*
 * Submit action on the verification screen. A tap opens the remove-card dialog through the
 * activity's static helper, and this class sends no request itself.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class VerifySubmitClickListener implements View.OnClickListener {

    public final GlobalCreditCardVerificationActivity activity;

    public VerifySubmitClickListener(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submit delegates entirely to the activity's callShowRemoveCardDialog.
        GlobalCreditCardVerificationActivity.callShowRemoveCardDialog(activity);
    }
}
