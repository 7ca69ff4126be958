/*
 * Reacts to the pay manager's outcome for the payment activity: success flags it to finish on back
 * and closes it 1000 ms later through PaymentActivityRunnable, while cancel releases and goes back
 * at once.
 */
package payment.psnger.activity;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import app.util.MainThreadPoster;

public class PaymentActivityManagerCallback implements IUniversalPayPsngerManager.ResultCallBack {
    public final UniversalPaymentActivity activity;

    public PaymentActivityManagerCallback(UniversalPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        UniversalPaymentActivity.setFinishOnBack(this.activity, true);
        MainThreadPoster.postDelayed(new PaymentActivityRunnable(this), 1000);
    }

    @Override
    public void onCancel() {
        UniversalPaymentActivity.callReleaseAndGoBack(this.activity);
    }
}
