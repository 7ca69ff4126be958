/*
 * Handles the two buttons of the user-info dialog by view id and logs a tracking event for each.
 * Cancel passes the view's Boolean tag to handleProceed. Confirm either returns result "2" when
 * the fragment came from H5 or opens the face page, then saves the contract and finishes the
 * activity. Other ids are ignored.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeUserInfoFragment;

import app.normerix.pay.HebePay;
import app.normerix.pay2.HebePayClient;
import app.util7.EventTracker;

/**
 * 用户信息页点击监听
 */
public class UserInfoClickListener implements View.OnClickListener {
    public final HebeUserInfoFragment fragment;

    public UserInfoClickListener(HebeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The cancel button's tag must hold a non-null Boolean. It is unboxed and passed as the
        // show-contract flag of handleProceed.
        if (view.getId() == R.id.hebe_cancel) {
            EventTracker.trackEvent("fin_pay_ddyf_realname_authorization_window_disagree_ck");
            HebeUserInfoFragment.handleProceed(fragment, (boolean) view.getTag());
        } else if (view.getId() == R.id.hebe_confirm) {
            EventTracker.trackEvent("fin_pay_ddyf_realname_authorization_window_agree_ck");
            // H5页面回调
            if (HebeUserInfoFragment.isFromH5(fragment)) {
                HebeUserInfoFragment.handleCashierResult(fragment, "2");
            } else {
                HebePay.getInstance().openFacePage(fragment.activity);
            }
            // saveContract is fired with a callback that ignores its outcome, and the activity
            // finishes right after without waiting for the reply.
            HebePayClient.getInstance().saveContract(new AuthSubmitCallback(this));
            fragment.activity.finish();
        }
    }
}
