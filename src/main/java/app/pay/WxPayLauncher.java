/*
 * Starts payments that report to a PayListener. payAlipay runs the Alipay SDK on a new worker
 * thread, while payWithWeChat registers a WxPayCallbackAdapter in PaySession and then builds,
 * signs and sends a WeChat PayReq. WeChat outcomes return through that session callback, and
 * Alipay outcomes return through AlipayResultRunnable.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util5.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class WxPayLauncher {
    public WxPayLauncher() {
    }

    public void payAlipay(Activity activity, String orderString, PayListener callback) {
        Runnable payRunnable = new AlipayPayTaskRunnable(this, activity, orderString, callback);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWithWeChat(Context context, PayParams params, PayListener payListener) {
        // Registered before the request is built, so the session already holds the listener
        // adapter; this also clears any WeChat callback the session held.
        registerWxCallback(params.appId, payListener);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, params.appId);
        wxapi.registerApp(params.appId);
        if (wxapi.isWXAppInstalled()) {
            if (!wxapi.isWXAppInstalled()) {
                payListener.onWxNotSupported();
                return;
            }

            PayReq req = new PayReq();
            req.appId = params.appId;
            req.partnerId = params.partnerId;
            req.prepayId = params.prepayId;
            req.nonceStr = params.nonceStr;
            String packageValue = params.packageValue;
            // An empty package value becomes WXPay, so the request carries Sign=WXPay; a given
            // value abc is sent as Sign=abc.
            if (StringUtils.isEmpty(packageValue)) {
                packageValue = "WXPay";
            }

            req.packageValue = "Sign=" + packageValue;
            req.timeStamp = params.timeStamp;
            // The sign is always computed here from the seven fields in alphabetical key order;
            // PayParams.sign is not used.
            List<Pair> signParams = new LinkedList();
            signParams.add(new Pair("appid", params.appId));
            signParams.add(new Pair("appkey", params.appKey));
            signParams.add(new Pair("noncestr", req.nonceStr));
            signParams.add(new Pair("package", req.packageValue));
            signParams.add(new Pair("partnerid", req.partnerId));
            signParams.add(new Pair("prepayid", req.prepayId));
            signParams.add(new Pair("timestamp", req.timeStamp));
            req.sign = PaySignUtil.signParams(signParams);
            wxapi.sendReq(req);
        } else {
            // When WeChat is not installed, the listener gets onWxNotInstalled and no request is
            // sent.
            payListener.onWxNotInstalled();
        }

    }

    /**
     * Stores the app id as the session's order string, with a WxPayCallbackAdapter as the fail
     * callback.
     */
    private void registerWxCallback(String orderId, PayListener payListener) {
        PaySession.getInstance().startAlipayOrder(orderId, new WxPayCallbackAdapter(this, payListener));
    }
}
