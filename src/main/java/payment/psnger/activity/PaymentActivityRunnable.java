/*
 * Delayed task posted by PaymentActivityManagerCallback after a success; when it runs it releases
 * and finishes the activity held by that callback.
 */
package payment.psnger.activity;

import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;

public class PaymentActivityRunnable implements Runnable {
    public final PaymentActivityManagerCallback owner;

    public PaymentActivityRunnable(PaymentActivityManagerCallback paymentActivityManagerCallback) {
        this.owner = paymentActivityManagerCallback;
    }

    @Override
    public void run() {
        UniversalPaymentActivity.callReleaseAndFinish(this.owner.activity);
    }
}
