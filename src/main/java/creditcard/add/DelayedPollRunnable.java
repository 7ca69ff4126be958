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
        // Scan mode is set to SCAN_MODE_NONE before the availability check starts. The check uses
        // the application context, not the activity.
        CreditCardAddActivity.setScanMode(activity, CreditCardAddActivity.SCAN_MODE_NONE);
        CardScanHelper.checkCardAvailable(activity.getApplicationContext(), CreditCardAddActivity.getCardInfoCallback(activity));
    }
}
