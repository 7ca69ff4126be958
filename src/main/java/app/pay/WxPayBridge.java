/*
 * WeChat payment entry for the hybrid JS bridge: payByWeChat copies the request's fields into
 * PayParams. sendWxPay then registers a WxPayResponseHandler in the shared PaySession before
 * sending the PayReq through the WeChat SDK. The SDK's response is delivered later to that
 * handler, which uses the static accessors at the bottom to reach this bridge's logger, version
 * lookup and envelope builder. When WeChat is not installed, sendWxPay replies at once with a
 * failure instead.
 */
package app.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util4.ToastUtils;
import app.logging.Logger;
import app.logging.LoggerFactory;
import sdk.hybrid.bridge.JsCallback2;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayBridge {
    public Logger logger = LoggerFactory.getLogger(WxPayBridge.class);

    public WxPayBridge() {
    }

    /**
     * Returns the installed WeChat versionName, or null if the package is missing or the lookup
     * fails.
     */
    private String readWxVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();

        String wxVersion = null;
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                wxVersion = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wxVersion;
    }

    /**
     * Missing keys read as empty strings through optString, so each absent field is blank rather
     * than null.
     */
    public void payByWeChat(Context context, JSONObject jsonObject, JsCallback2 callback) {
        if (jsonObject == null) {
            this.logger.error("addJsPayByWX jsonObject=" + jsonObject);
        }

        PayParams payParams = new PayParams();
        String appId = jsonObject.optString("appid");
        // An empty appid falls back to a fixed default id for the request.
        payParams.appId = TextUtils.isEmpty(appId) ?"YOUR_WECHAT_APP_ID" : appId;
        WXAPIFactory.createWXAPI(context, appId, false).registerApp(appId);
        payParams.appKey = jsonObject.optString("appkey");
        payParams.partnerId = jsonObject.optString("partnerid");
        payParams.prepayId = jsonObject.optString("prepayid");
        payParams.nonceStr = jsonObject.optString("noncestr");
        payParams.timeStamp = jsonObject.optString("timestamp");
        payParams.packageValue = jsonObject.optString("package");
        payParams.sign = jsonObject.optString("sign");
        this.sendWxPay(context, payParams, callback);
    }

    private void sendWxPay(final Context context, PayParams payParams, final JsCallback2 callback) {
        // Storing the handler first means the session already holds it when a response is
        // delivered; startWxOrder also clears any pending fail callback.
        PaySession payOperation = PaySession.getInstance();
        payOperation.startWxOrder(payParams.appId, new WxPayResponseHandler(this, context, callback));
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, payParams.appId);
        wxapi.registerApp(payParams.appId);
        if (isWxInstalled(context)) {
            PayReq req = new PayReq();
            req.appId = payParams.appId;
            req.partnerId = payParams.partnerId;
            req.prepayId = payParams.prepayId;
            req.nonceStr = payParams.nonceStr;
            // An empty package value defaults to Sign=WXPay.
            req.packageValue = TextUtils.isEmpty(payParams.packageValue) ? "Sign=WXPay" : payParams.packageValue;
            req.timeStamp = payParams.timeStamp;
            // When the caller supplies no sign, one is computed locally from the seven fields in
            // alphabetical key order; otherwise the given sign is sent unchanged.
            if (TextUtils.isEmpty(payParams.sign)) {
                List<Pair> signParams = new LinkedList();
                signParams.add(new Pair("appid", payParams.appId));
                signParams.add(new Pair("appkey", payParams.appKey));
                signParams.add(new Pair("noncestr", req.nonceStr));
                signParams.add(new Pair("package", req.packageValue));
                signParams.add(new Pair("partnerid", req.partnerId));
                signParams.add(new Pair("prepayid", req.prepayId));
                signParams.add(new Pair("timestamp", req.timeStamp));
                req.sign = PaySignUtil.signParams(signParams);
            } else {
                req.sign = payParams.sign;
            }

            // The JS callback is answered later by the WxPayResponseHandler stored above, not
            // here.
            wxapi.sendReq(req);
        } else {
            ToastUtils.showToastText("微信未安装或版本太低！");
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("pay_result", 1);
                jsonObject.put("pay_back", "");
            } catch (JSONException e) {
                this.logger.error("err:" + e.getMessage());
            }

            // The not-installed reply uses errno 1, pay_result 1 and an empty pay_back.
            JSONObject result = this.buildResponse(1, jsonObject);
            if (callback != null) {
                callback.onCallBack(result);
            }
        }

    }

    /**
     * Same envelope as AlipayPay: errno, an empty errmsg, the payload under result, and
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
     * True only when the WeChat package lookup succeeds; any exception yields false.
     */
    public static boolean isWxInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Static accessors that give WxPayResponseHandler the bridge's logger and its private helpers.
     */
    public static Logger getLogger(WxPayBridge view) {
        return view.logger;
    }

    public static String getWxVersion(WxPayBridge view, Context context) {
        return view.readWxVersion(context);
    }

    public static JSONObject wrapResponse(WxPayBridge view, int errNo, JSONObject result) {
        return view.buildResponse(errNo, result);
    }
}
