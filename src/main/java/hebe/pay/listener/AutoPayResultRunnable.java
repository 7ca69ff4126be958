/*
 * Closes the pay-info screen with the bottom-out animation and reports a successful payment to the
 * registered pay callback. It then resets the shared HebePay state. Nothing happens if the
 * activity is null or already finishing, and reset is skipped when no callback is registered.
 */
package hebe.pay.listener;

import android.app.Activity;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;

public class AutoPayResultRunnable implements Runnable {
    public final HebePayInfoFragment fragment;

    public AutoPayResultRunnable(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Activity activity = fragment.activity;
        if (null != activity && !activity.isFinishing()) {
            fragment.activity.finish();
            // Called right after finish so the exit uses the bottom-out animation; 0 means no
            // enter animation.
            fragment.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            if (app.normerix.pay.HebePay.getInstance().getPayCallBack() == null) {
                return;
            }
            app.normerix.pay.HebePay.getInstance().getPayCallBack().onSuccess();
            app.normerix.pay.HebePay.getInstance().reset();
        }
    }
}
