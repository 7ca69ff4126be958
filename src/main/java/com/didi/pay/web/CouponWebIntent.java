/*
 * Hosts a coupon and deduction page whose bridge calls each end the activity with RESULT_OK and an
 * Intent describing the choice. selectedCoupon and cancelSelectedCoupon always report deduction
 * type 1. selectDeduction takes its id, type and cancel flag from the payload, and refreshPayInfo
 * only asks the caller to refresh. All handlers except DeductionSelectedCallback close through
 * finishWithResult, which also logs the extras.
 */
package com.didi.pay.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

import f.e.i.f.JsBridge;
import f.e.j0.b.k.ErrorReporter;
import f.e.j0.b.l.PayLogger;
import f.e.j0.d.q.ApiInitializer;
import f.f.h.f.c.ProvidesService;

import java.util.HashMap;

import org.json.JSONObject;

@Keep
@ProvidesService(AbsPlatformWebPageProxy.class)
public class CouponWebIntent extends WebActivityIntent {


    public static final String MODULE = "CouponWebIntent";

    public class CouponSelectedCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + params);
            String couponId = null;

            if (params != null) {
                // org.json's optString returns "" when coupon_id is absent, so the id is empty
                // rather than null in that case.
                couponId = params.optString("coupon_id");
            } else {
                PayLogger.warning("HummerPay", MODULE, "CouponSelected, fetch coupon_id failed, callback jsonObject is null.");
                ErrorReporter.getInstance().report(
                        "PARAMS_ERROR",
                        "call CouponSelected failed",
                        "CouponSelected, fetch coupon_id failed, callback jsonObject is null."
                ).send();
                ApiInitializer.log("CouponWebIntent_CouponSelected_callback", "CouponSelected, fetch coupon_id failed, callback jsonObject is null");
            }

            // The activity still finishes after a null payload, with a null deductionID extra.
            Intent data = new Intent();
            data.putExtra("deductionID", couponId);
            data.putExtra("deductionType", 1);
            finishWithResult(data);
        }
    }

    public class CancelCouponCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + params);
            Intent data = new Intent();
            data.putExtra("canceled", true);
            // An empty id together with canceled=true tells the caller that no coupon is applied.
            data.putExtra("deductionID", "");
            data.putExtra("deductionType", 1);
            finishWithResult(data);
        }
    }

    public class DeductionSelectedCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + params);
            Intent data = new Intent();
            if (params == null) {
                // Replacing null with an empty object lets the defaults apply: id "", type -1,
                // canceled false.
                params = new JSONObject();
            }
            String deductionID = params.optString("deduction_id");
            int deductionType = params.optInt("type", -1);
            boolean canceled = params.optBoolean("canceled", false);

            // 临时mock
            if (!canceled && TextUtils.isEmpty(deductionID) && deductionType == 6) {
                data.putExtra("deductionID", "mock_user_reward_id");
                // 临时mock
            } else if (!canceled && TextUtils.isEmpty(deductionID) && deductionType == 7) {
                data.putExtra("deductionID", "mock_user_feright_id");
            } else {
                data.putExtra("deductionID", deductionID);
            }
            data.putExtra("canceled", canceled);
            data.putExtra("deductionType", deductionType);

            // This sets the result directly rather than through finishWithResult, so the extras
            // are not logged.
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }
    }

    public class RefreshPayInfoCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            PayLogger.info("HummerPay", MODULE, "callback, function: " + function + ", params: " + params);
            Intent data = new Intent();
            // Carries only the refresh flag, with no deduction extras.
            data.putExtra("refresh", 1);
            finishWithResult(data);
        }
    }

    @Override
    public HashMap<String, JsBridge.JsFunction> getJsFunctions() {
        HashMap<String, JsBridge.JsFunction> functions = new HashMap<>();
        functions.put("selectedCoupon", new CouponSelectedCallback());
        functions.put("cancelSelectedCoupon", new CancelCouponCallback());
        functions.put("selectDeduction", new DeductionSelectedCallback());
        functions.put("refreshPayInfo", new RefreshPayInfoCallback());
        return functions;
    }

    /**
     * Every result goes out as RESULT_OK. Callers tell cases apart only by the extras.
     */
    private void finishWithResult(@NonNull Intent data) {
        PayLogger.info("HummerPay", MODULE, "finishWithResult, result: " + data.getExtras());
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }
}
