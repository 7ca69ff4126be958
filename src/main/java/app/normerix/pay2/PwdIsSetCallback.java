/*
 * Handles the password-is-set check without Gson: the reply's errno and errmsg fields are copied
 * by hand into a fresh unified response. Both outcomes first add the reply or error text to the
 * caller's params map and send it as a tracking event, then log with reqTag, so the map passed in
 * is mutated.
 */
package app.normerix.pay2;

import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import app.util7.EventTracker;
import app.util7.HebeLogger;
import app.net.rpc.RpcService;

public class PwdIsSetCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    /**
     * Raw map supplied by the caller; this class writes either a response key or an error key into
     * it before each tracking call.
     */
    public final Map params;
    public final long reqTag;
    public final ResultCallback callback;

    public PwdIsSetCallback(HebePayClient client, Map params, long reqTag, ResultCallback callback) {
        this.client = client;
        this.params = params;
        this.reqTag = reqTag;
        this.callback = callback;
    }

    @Override
    public void onFailure(IOException e) {
        params.put("error", e.toString());
        EventTracker.trackEventWithCommon("tech_fin_hebe_pay_pwdisset_response",
                new Map[]{params});
        HebeLogger.logDebug("reqTag = %1s , pwdIsSet %2s", reqTag, e.toString());
        callback.onError();
    }

    @Override
    public void onSuccess(JSONObject value) {
        if (value == null) {
            onFailure(new IOException());
            return;
        }
        params.put("response", value.toString());
        EventTracker.trackEventWithCommon("tech_fin_hebe_pay_pwdisset_response",
                new Map[]{params});
        HebeLogger.logDebug("reqTag = %1s , /external/component/password/isset value = %2s",
                reqTag, value.toString());
        HebeBaseResponse response = new HebeUnifyResponse();
        // A missing errno becomes -1, which takes the failure branch. errno 0 and 110069 both go
        // to onSuccess, with errorMsg left unset.
        response.errorCode = value.optInt("errno", -1);
        if (response.errorCode != 0 &&
                response.errorCode != 110069) {
            response.errorMsg = value.optString("errmsg");
            callback.onResponse(response);
            return;
        }
        callback.onSuccess(response);
    }
}
