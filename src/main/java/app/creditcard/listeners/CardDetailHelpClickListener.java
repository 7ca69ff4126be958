/*
 * Click handler on the card detail screen that only records a remove-cancel click through
 * AddCardTracker. It leaves both the screen and the card untouched.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class CardDetailHelpClickListener implements View.OnClickListener {

    public final GlobalCreditCardDetailActivity activity;

    public CardDetailHelpClickListener(GlobalCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddCardTracker.trackCreditRemoveCancelClick(activity);
    }
}
