/*
 * Opens the check-tip dialog for the security-code help icon, choosing the tip type from the CVV
 * field's current hint and logging a tracking event that matches the chosen type.
 */
package creditcard.add;

import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import creditcard.tracking.EventTracker;

public class CodeHelpClickListener implements View.OnClickListener {
    public final CreditCardAddActivity activity;
    public final String expectedHint;

    public CodeHelpClickListener(CreditCardAddActivity activity, String expectedHint) {
        this.activity = activity;
        this.expectedHint = expectedHint;
    }

    @Override
    public void onClick(View v) {
        String currentHint = CreditCardAddActivity.getCvvInput(activity).getHint().toString().trim();
        // Tip type 1 needs the trimmed hint to differ from expectedHint and be at most 3
        // characters. For example, a 3-character hint that differs gives type 1. A hint equal to
        // expectedHint, or one of 4 or more characters, gives type 2.
        if (!expectedHint.equals(currentHint) && currentHint.length() <= 3) {
            CreditCardAddActivity.getCheckTipDialog(activity).showTipWithListener(1, CreditCardAddActivity.getCheckTipCallback(activity));
            EventTracker.trackEvent(activity.getContext(), "pas_creditcard_cvvhlp_cl");
        } else {
            CreditCardAddActivity.getCheckTipDialog(activity).showTipWithListener(2, CreditCardAddActivity.getCheckTipCallback(activity));
            EventTracker.trackEvent(activity.getContext(), "pas_creditcard_cidhlp_cl");
        }
    }
}
