/*
 * Click handler on the add-card screen whose only effect is logging an error-wait click through
 * AddCardTracker. It changes no screen state and starts no request.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import creditcard.ocr.tracking.AddCardTracker;

public class AddCardHelpClickListener implements View.OnClickListener {

    public final GlobalCreditCardAddActivity activity;

    public AddCardHelpClickListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddCardTracker.trackAddCardErrorWaitClick(activity);
    }
}
