/*
 * Starts an OCR scan from the add-card screen with request code 603, then sets the activity's OCR
 * status to 1. The rescan paths in AddCardConfirmListener and AddCardRetryListener use 604
 * instead.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

public class AddCardBindClickListener implements View.OnClickListener {

    public final GlobalCreditCardAddActivity activity;

    public AddCardBindClickListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalCreditCardAddActivity.callStartOcrScan(activity, 603);
        GlobalCreditCardAddActivity.setOcrStatus(activity, 1);
    }
}
