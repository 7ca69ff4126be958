/*
 * Receives the WeChat SDK's payment response registered by WxPayBridge.sendWxPay. It answers the
 * original JS callback with a pay_result code and the raw response details, wrapped in the
 * bridge's standard envelope.
 */
package app.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayResponseHandler implements PaySession.WxPayCallback {
    public final WxPayBridge bridge;
    public final Context context;
    public final JsCallback2 callback;

    public WxPayResponseHandler(WxPayBridge bridge, Context context, JsCallback2 callback) {
        this.bridge = bridge;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        JSONObject data = new JSONObject();
        JSONObject result = new JSONObject();

        try {
            WxPayBridge.getLogger(this.bridge).info("onPayResponse errCode=" + baseResp.errCode + ",errMsg=" + baseResp.errStr + ",openId=" + baseResp.openId + ",transaction=" + baseResp.transaction);
            // If the WeChat version cannot be read the lookup returns null, and org.json's put
            // with a null value leaves wxVersion out.
            data.put("wxVersion", WxPayBridge.getWxVersion(this.bridge, context));
            if (baseResp != null) {
                data.put("errCode", baseResp.errCode);
                data.put("errStr", baseResp.errStr);
                data.put("type", baseResp.getType());
                data.put("returnKey", baseResp.transaction);
                // pay_back holds the details as a JSON string here, unlike the nested object
                // AlipayPay sends.
                result.put("pay_back", data.toString());
                // Error code -2 maps to pay_result 2, 0 maps to 0, and -1 or any other code maps
                // to 1.
                switch (baseResp.errCode) {
                    case -2:
                        result.put("pay_result", 2);
                        break;
                    case -1:
                        result.put("pay_result", 1);
                        break;
                    case 0:
                        result.put("pay_result", 0);
                        break;
                    default:
                        result.put("pay_result", 1);
                }
            }
        } catch (JSONException e) {
            WxPayBridge.getLogger(this.bridge).error("onPayResponse err:" + e.getMessage());
        }

        // errno is always 0 on this path, even when a JSON error left result only partly filled.
        JSONObject value = WxPayBridge.wrapResponse(this.bridge, 0, result);
        if (this.callback != null) {
            this.callback.onCallBack(value);
        }

    }
}
