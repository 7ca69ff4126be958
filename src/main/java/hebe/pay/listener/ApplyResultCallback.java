/*
 * Reports the outcome of an apply request to analytics and reflects it on the HebeActualFragment.
 * Success runs any registered face-auth callback and closes the activity. A network error shows a
 * generic failure title and reason. A response carrying an error message shows that message in
 * red. Tracking happens before the activity check, so events are sent even after the screen is
 * gone.
 */
package hebe.pay.listener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeActualFragment;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import app.normerix.pay2.ResultCallback;
import app.util7.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class ApplyResultCallback implements ResultCallback<HebeBaseResponse> {
    public final HebeActualFragment fragment;

    public ApplyResultCallback(HebeActualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HebeBaseResponse response) {
        // Success is tracked with result 1; a null response is logged with an empty code and
        // message.
        trackResult("1", response == null ? "" : String.valueOf(response.errorCode),
                response != null ? response.errorMsg : "");
        if(!fragment.isActivityValid()){
            return;
        }
        // The face-auth callback is optional and fires before the activity closes.
        if (null != app.normerix.pay.HebePay.getInstance().getFaceCallBack()) {
            app.normerix.pay.HebePay.getInstance().getFaceCallBack().onFaceAuth();
        }
        fragment.activity.finish();
    }

    @Override
    public void onError() {
        if(!fragment.isActivityValid()){
            return;
        }
        // Only the title and reason texts are set here; the reason view's visibility and colours
        // are left as they are.
        HebeActualFragment.getTitleTextView(fragment).setText(fragment.activity.getResources().getString(R.string.hebe_open_failure));
        HebeActualFragment.getFailureReasonTextView(fragment).setText(fragment.activity.getResources().getString(R.string.hebe_net_error));
    }

    @Override
    public void onResponse(HebeBaseResponse response) {
        // Result 0 marks a response that did not succeed, tracked with its code and message.
        trackResult("0", String.valueOf(response.errorCode), response.errorMsg);
        if(!fragment.isActivityValid()){
            return;
        }
        // An empty or null message leaves the screen unchanged.
        if (!TextUtils.isEmpty(response.errorMsg)) {
            HebeActualFragment.getTitleTextView(fragment).setText(fragment.activity.getResources().getString(R.string.hebe_open_failure));
            HebeActualFragment.getFailureReasonTextView(fragment).setVisibility(View.VISIBLE);
            HebeActualFragment.getFailureReasonTextView(fragment).setText(response.errorMsg);
            HebeActualFragment.getTitleTextView(fragment).setTextColor(Color.parseColor("#FF4340"));
            HebeActualFragment.getFailureReasonTextView(fragment).setTextColor(Color.parseColor("#FF4340"));
        }
    }

    /**
     * Sends one apply-click event whose extras carry the result flag, error code and message as
     * given.
     */
    private void trackResult(final String result, final String errorCode, final String errorMsg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("result", result);
        extra.put("error_code", errorCode);
        extra.put("error_msg", errorMsg);
        EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_apply_ck", extra);
    }
}
