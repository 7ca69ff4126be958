/*
 * Submit handler for the add-card screen. It records the submit click and the bind status before
 * callVerifyInput runs, so both tracking calls are made whatever the input check then does.
 */
package app.creditcard.listeners;

import android.view.View;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

public class AddCardSubmitClickListener implements View.OnClickListener {

    public final GlobalCreditCardAddActivity activity;

    public AddCardSubmitClickListener(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalCreditCardAddActivity.callTrackSubmitClick(activity);
        GlobalCreditCardAddActivity.callTrackBindStatus(activity);
        GlobalCreditCardAddActivity.callVerifyInput(activity);
    }
}
