/*
 * Turns WeChat SDK responses into a WXPayResponse for the callback held by the owning
 * WxPayManager, then finishes the activity that delivered the response; incoming SDK requests are
 * ignored.
 */
package pay.wechat;

import android.app.Activity;

import app.wxapi.WxEventHandler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.json.JSONException;
import org.json.JSONObject;

public class WxResponseHandler implements WxEventHandler {

    public final WxPayManager owner;

    public WxResponseHandler(WxPayManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReq(BaseReq baseResp, Activity activity) {

    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        // The callback is read from the owner per response; with none set, only the activity is
        // finished.
        if (WxPayManager.callbackOf(owner) != null)
        {
            WXPayResponse r = new WXPayResponse();

            if (baseResp != null) {
                // 19: 拉起小程序的回调
                if (baseResp.getType() == 19) {
                    // Type 19 responses are cast to the mini program response so extMsg can be
                    // parsed as JSON with source and openId fields.
                    String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                    String openId = null;
                    boolean source = false;
                    try {
                        JSONObject jsonObject = new JSONObject(extMsg);
                        // getString throws on a missing key: with no source, both values keep
                        // their defaults, and with source but no openId, source is set while
                        // openId stays null.
                        source = "DiDiPayAuth".equals(jsonObject.getString("source"));
                        openId = jsonObject.getString("openId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A matching source replaces the SDK's errCode with ERR_OK and an empty
                    // errStr.
                    if (source) {
                        //来源为授权时视为成功
                        r.errCode = BaseResp.ErrCode.ERR_OK;
                        r.errStr = "";
                    } else {
                        r.errCode = baseResp.errCode;
                        r.errStr = baseResp.errStr;
                    }
                    r.openId = openId;
                } else {
                    // Other response types copy errCode, errStr, transaction and openId straight
                    // from the SDK response.
                    r.errCode = baseResp.errCode;
                    r.errStr = baseResp.errStr;
                    r.transaction = baseResp.transaction;
                    r.openId = baseResp.openId;
                }
            }
            else {
                // A null response maps to -9999999, the code the clients use for exceptions.
                r.errCode = -9999999;
                r.errStr = "resp == null";
            }

            WxPayManager.callbackOf(owner).onResult(r);
        }

        // Runs whether or not a callback is set, so the activity closes even when nobody receives
        // the result.
        if (activity != null) {
            activity.finish();
        }

    }
}
