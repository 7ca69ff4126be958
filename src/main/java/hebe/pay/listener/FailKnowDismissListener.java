/*
 * Handles the acknowledge button on a payment-failure state. It reports the click through the
 * fragment's tracker and closes the activity with the bottom-out animation. If a pay callback is
 * registered, it reports cancellation and resets HebePay. It does nothing when the activity is
 * null or finishing, so a second tap sends no duplicate event.
 */
package hebe.pay.listener;

import android.app.Activity;
import android.view.View;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class FailKnowDismissListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public FailKnowDismissListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        final Activity activity = fragment.activity;
        if (null != activity && !activity.isFinishing()) {
            HebePayInfoFragment.getTracker(fragment).reportEvent("fin_pay_ddyf_yfpaycard_fail_know_ck");
            fragment.activity.finish();
            fragment.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            if (app.normerix.pay.HebePay.getInstance().getPayCallBack() == null) {
                return;
            }
            app.normerix.pay.HebePay.getInstance().getPayCallBack().onCancel();
            app.normerix.pay.HebePay.getInstance().reset();
        }
    }
}
