package app.creditcard.listeners;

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
        // RESULT_CANCELED (0).
        GlobalCreditCardVerificationActivity.callOpenHelpPage(activity, cardIndex);
        activity.setResult(0);
        activity.finish();
    }
}
