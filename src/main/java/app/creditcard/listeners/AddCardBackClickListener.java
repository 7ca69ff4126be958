/*
 * Handles the back button on the add-card screen by recording the return click through
 * AddCardTracker first and only then calling onBackPressed, so the event is logged before the
 * screen may close.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class AddCardBackClickListener implements View.OnClickListener {

    public final GlobalCreditCardAddActivity activity;

    public AddCardBackClickListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddCardTracker.trackReturnClick(activity);
        activity.onBackPressed();
    }
}
