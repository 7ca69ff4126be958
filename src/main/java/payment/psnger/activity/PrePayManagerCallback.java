/*
 * Pay manager result callback for the prepay activity: success releases and finishes it right
 * away, with no delay unlike the payment activity's callback, and cancel releases and goes back.
 */
package payment.psnger.activity;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;

public class PrePayManagerCallback implements IUniversalPayPsngerManager.ResultCallBack {
    public final UniversalPrePayActivity activity;

    public PrePayManagerCallback(UniversalPrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        UniversalPrePayActivity.callReleaseAndFinish(this.activity);
    }

    @Override
    public void onCancel() {
        UniversalPrePayActivity.callReleaseAndGoBack(this.activity);
    }
}
