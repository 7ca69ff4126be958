package app.pay;

import android.app.Activity;

import org.json.JSONObject;

import app.client.core.hybrid.module.pay.PayProxy;
import lib.foundation.kit.service.annotation.ProvidesService;
import sdk.hybrid.bridge.JsCallback2;

/**
 * The app's PayProxy for a page's commonPay: Alipay through AlipayPay, WeChat through
 * WxPayBridge; each answers the page itself.
 */
@ProvidesService(PayProxy.class)
public class HybridPayProxy implements PayProxy {

    @Override
    public void aliPay(Activity activity, JSONObject payParams, JsCallback2 callback) {
        new AlipayPay().pay(activity, payParams, callback);
    }

    @Override
    public void wxPay(Activity activity, JSONObject payParams, JsCallback2 callback) {
        new WxPayBridge().payByWeChat(activity, payParams, callback);
    }
}
