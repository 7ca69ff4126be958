/*
 * Finishes the contract screen when the sign request returns and reports the outcome twice. The
 * registered sign callback receives "1" or "2", and analytics receives the caller's params map
 * with yfautopay_set_result added. Only onSuccess reports 1; onError and onResponse both report 2.
 * Each path does nothing if the activity is null or already finishing, so a result arriving after
 * the screen closed is dropped.
 */
package hebe.pay.listener;

import android.app.Activity;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeContractFragment;

import app.normerix.pay2.ResultCallback;
import app.util7.EventTracker;

import java.util.Map;

public class ContractResultCallback implements ResultCallback {
    /**
     * The caller's map itself is written into, so the result key is added to that same object.
     */
    public final Map params;
    public final HebeContractFragment fragment;

    public ContractResultCallback(final HebeContractFragment fragment, final Map params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onError() {
        final Activity activity = fragment.activity;
        if (null != activity && !activity.isFinishing()) {
            fragment.activity.finish();
            // The sign callback is used without a null check, so one must be registered before the
            // request is made.
            app.normerix.pay.HebePay.getInstance().getSignCallBack().onSignWithUrl("2");

            // Overrides the exit with the bottom-out animation; 0 means no enter animation.
            fragment.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);


            params.put("yfautopay_set_result", 2);
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_result_bt", params);
        }

    }

    @Override
    public void onResponse(final Object o) {
        final Activity activity = fragment.activity;
        if (null != activity && !activity.isFinishing()) {
            fragment.activity.finish();
            app.normerix.pay.HebePay.getInstance().getSignCallBack().onSignWithUrl("2");
            fragment.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            params.put("yfautopay_set_result", 2);
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_result_bt", params);
        }
    }

    @Override
    public void onSuccess(Object o) {
        final Activity activity = fragment.activity;
        if (null != activity && !activity.isFinishing()) {
            fragment.activity.finish();
            app.normerix.pay.HebePay.getInstance().getSignCallBack().onSignWithUrl("1");
            fragment.activity.overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
            params.put("yfautopay_set_result", 1);
            EventTracker.trackEventWithCommon("fin_pay_ddyf_yfautopay_set_result_bt", params);
        }
    }
}
