/*
 * Runnable form of finishing the success activity, usable wherever a Runnable is accepted, such as
 * a posted task.
 */
package creditcard.add;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddSuccessActivity;

public class FinishRunnable implements Runnable {
    public final CreditCardAddSuccessActivity activity;

    public FinishRunnable(CreditCardAddSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
