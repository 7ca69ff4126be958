/*
 * Alipay payment entry for the hybrid JS bridge: pay reads orderStr from the request, and if the
 * Alipay app is present starts a worker thread that runs the SDK; otherwise it replies at once
 * with a failure. The worker's result comes back through AlipayCallbackRunnable and
 * dispatchPayResult into sendPayResponse, which maps the SDK status to a pay_result code. Both
 * reply paths wrap their payload with buildResponse into the same envelope.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util4.ToastUtils;
import app.logging.Logger;
import app.logging.LoggerFactory;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

import pay.alipay.impl.AlipayResult;

/**
 * @description: 支付宝支付处理
 */
public class AlipayPay {
    public Logger logger = LoggerFactory.getLogger(AlipayPay.class);
    public static final int payFlag = 2;

    public AlipayPay() {
    }

    /**
     * Static entry used by AlipayCallbackRunnable to reach the private sendPayResponse.
     */
    public static void dispatchPayResult(AlipayPay alipayPay, AlipayPayResult result, JsCallback2 callback) {
        alipayPay.sendPayResponse(result, callback);
    }

    public void pay(Activity activity, JSONObject jsonObject, JsCallback2 callback) {
        try {
            // getString throws when orderStr is missing; the outer catch then only logs, so the
            // callback is never invoked.
            String orderStr = jsonObject.getString("orderStr");
            if(isAlipayInstalled(activity)) {
                payWithOrder(activity, orderStr, callback);
            } else {
                ToastUtils.showToastText("支付宝未安装！");
                JSONObject jsonObject1 = new JSONObject();

                try {
                    jsonObject1.put("pay_result", 1);
                    jsonObject1.put("pay_back", "");
                } catch (JSONException e) {
                    this.logger.error("err:" + e.getMessage());
                }

                // The not-installed reply uses errno 1 with pay_result 1 and an empty pay_back.
                JSONObject result = this.buildResponse(1, jsonObject1);
                if (callback != null) {
                    callback.onCallBack(result);
                }
            }
        } catch (JSONException e) {
            this.logger.error("err:" + e.getMessage());
        }
    }

    public void payWithOrder(Activity activity, String orderStr, JsCallback2 callback) {
        Runnable payRunnable = new AlipayPayRunnable(this, activity, orderStr, callback);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * pay_result is 0 for the success status, 2 for cancelled and 1 for anything else, while errno
     * is always 0 here. A null payResult still sends a reply, but with an empty result object.
     */
    private void sendPayResponse(AlipayPayResult payResult, JsCallback2 callback) {
        JSONObject result = new JSONObject();

        try {
            if (payResult != null) {
                JSONObject e = new JSONObject();
                e.put("result", payResult.result);
                e.put("resultStatus", payResult.resultStatus);
                e.put("memo", payResult.memo);
                result.put("pay_back", e);
                if (TextUtils.equals(payResult.resultStatus, AlipayResult.STATUS_SUCCESS)) {
                    result.put("pay_result", 0);
                } else if (TextUtils.equals(payResult.resultStatus, AlipayResult.STATUS_CANCELLED)) {
                    result.put("pay_result", 2);
                } else {
                    result.put("pay_result", 1);
                }
            }

            JSONObject response = this.buildResponse(0, result);
            if (callback != null) {
                callback.onCallBack(response);
            }
        } catch (JSONException e) {
            this.logger.error("onPayResponse err:" + e.getMessage());
        }

    }

    /**
     * Envelope shared by all replies: errno, an empty errmsg, the payload under result, and
     * fusion_packaged set to true.
     */
    private JSONObject buildResponse(int errNo, JSONObject data) {
        JSONObject result = new JSONObject();

        try {
            result.put("errno", errNo);
            result.put("errmsg", "");
            result.put("result", data);
            result.put("fusion_packaged", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reports whether the Alipay package is installed; a failed lookup or any other exception
     * yields false.
     */
    public static boolean isAlipayInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
