/*
 * Handles a HebeUnifyResponse for a HebePay. errorCode 0 starts password verification. Any other
 * code opens the set-password page, whose SetPasswordCallback resumes verification on success.
 * onError and onResponse both finish the pay, with the net-error text when the activity is alive
 * and without it otherwise.
 */
package app.normerix.pay;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import app.sdk.fusion.util.HostUtils;
import app.normerix.pay2.ResultCallback;
import app.util7.HebeNavigator;
import app.util7.UrlBuilder;

/**
 * HebeUnifyResponse 请求回调
 */
public class UnifyResponseCallback implements ResultCallback<HebeUnifyResponse> {

    public final HebePay owner;

    public UnifyResponseCallback(HebePay owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(HebeUnifyResponse response) {
        // response must be non-null, because a null value throws when errorCode is read.
        if (response.errorCode == 0) {
            HebePay.startPasswordVerify(owner);
        } else {
            // Without a live activity the flow finishes here without a message.
            if (!UrlBuilder.isActivityAlive(owner.getActivity())) {
                owner.finishPay();
                return;
            }
            // "&cashierVersion=1" is added to the string that UrlBuilder.build returns, not to the
            // string passed into build.
            String baseUrl = HostUtils.isDebug(owner.getActivity())
                    ? UrlBuilder.build(HebeConstants.DEBUG_BASE_URL + "/hebe" + HebeConstants.QUERY_PASSWORD)
                    + "&cashierVersion=1"
                    : UrlBuilder.build(BuildConfig.MANHATTAN_URL + HebeConstants.QUERY_PASSWORD)
                    + "&cashierVersion=1";
            HebeNavigator.startSetPassword(
                    owner.getActivity(),
                    baseUrl,
                    new SetPasswordCallback(this)
            );
        }
    }

    @Override
    public void onError() {
        if (UrlBuilder.isActivityAlive(owner.getActivity())) {
            // The string resource is resolved from the live activity, so the message follows that
            // activity's resources.
            owner.finishPay(owner.activityRef.get().getString(R.string.hebe_net_error));
        } else {
            owner.finishPay();
        }
    }

    @Override
    public void onResponse(HebeUnifyResponse response) {
        if (UrlBuilder.isActivityAlive(owner.getActivity())) {
            // This branch is the same as onError, so any response that arrives here is reported as
            // a network error.
            owner.finishPay(owner.activityRef.get().getString(R.string.hebe_net_error));
        } else {
            owner.finishPay();
        }
    }
}
