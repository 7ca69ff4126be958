package creditcard.add;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import creditcard.scan.CardScanHelper;

public class DelayedPollRunnable implements Runnable {
    public final CreditCardAddActivity activity;

    public DelayedPollRunnable(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Scan mode is set to 1 before the availability check starts. The check uses the
        // application context, not the activity.
        CreditCardAddActivity.setScanMode(activity, 1);
        CardScanHelper.checkCardAvailable(activity.getApplicationContext(), CreditCardAddActivity.getCardInfoCallback(activity));
    }
}
