/*
 * Back handler on the card detail screen that calls onBackPressed first and then records the
 * return click through AddCardTracker, reusing the same activity reference after the back action.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class CardDetailBackClickListener implements View.OnClickListener {

    public final GlobalCreditCardDetailActivity activity;

    public CardDetailBackClickListener(GlobalCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        AddCardTracker.trackCreditReturnClick(activity);
    }
}
