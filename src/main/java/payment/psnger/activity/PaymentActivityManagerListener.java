/*
 * Pay manager interceptor for the payment activity: intercepts neither third-party completion nor
 * errors, ignores view model updates, and starts requested screens by class name.
 */
package payment.psnger.activity;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;

public class PaymentActivityManagerListener implements IUniversalPayPsngerManager.Interceptor {
    public final UniversalPaymentActivity activity;

    public PaymentActivityManagerListener(UniversalPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptThirdPayComplete() {
        return false;
    }

    @Override
    public void onViewModelUpdated(UniversalViewModel viewModel) {
    }

    @Override
    public boolean interceptError(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error) {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // A request code of -1 is negative, so Android delivers no result to onActivityResult for
        // this launch.
        startActivityForResult(intent, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // The intent's action string is taken as a fully qualified class name; if no such
            // class exists the trace is printed and the intent is started unchanged.
            intent.setClass(this.activity, Class.forName(intent.getAction()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        this.activity.startActivityForResult(intent, requestCode);
    }
}
