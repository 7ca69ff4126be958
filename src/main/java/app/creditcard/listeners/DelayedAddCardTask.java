/*
 * Runnable that switches the add-card screen to camera scan mode and then asks CardScanHelper,
 * using the application context, whether card scanning is available. The answer is reported to the
 * activity's OCR callback.
 */
package app.creditcard.listeners;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;

import creditcard.scan.CardScanHelper;

public class DelayedAddCardTask implements Runnable {

    public final GlobalCreditCardAddActivity activity;

    public DelayedAddCardTask(GlobalCreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GlobalCreditCardAddActivity.setOcrMode(activity, GlobalCreditCardAddActivity.SCAN_MODE_CAMERA);

        CardScanHelper.checkCardAvailable(activity.getApplicationContext(), GlobalCreditCardAddActivity.getOcrCallback(activity));
    }
}
