/*
 * The hybrid SDK's pay hook (outside code): the third-party payments a page's commonPay hands on
 * ("weixin", "ali"). PayModule loads the app's implementation through ServiceUtils.loadFirst
 * (app.pay.HybridPayProxy, bound in app.factories.ServiceRegistry).
 */
package app.client.core.hybrid.module.pay;

import android.app.Activity;

import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public interface PayProxy {

    void aliPay(Activity activity, JSONObject payParams, JsCallback2 callback);

    void wxPay(Activity activity, JSONObject payParams, JsCallback2 callback);
}
