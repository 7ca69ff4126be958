/*
 * Decodes a pay-result query reply into a unified response carrying the pay result, using the type
 * token so the nested data field is typed. A null reply is treated like an IOException, which is
 * logged and reported as onError. errorCode 10000 goes to onSuccess, and any other code goes to
 * onResponse with the whole response.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.util7.HebeLogger;
import app.net.rpc.RpcService;

/**
 * 查询支付结果的处理
 */
public class PayResultCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public PayResultCallback(HebePayClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject value) {
        if (value == null) {
            onFailure(new IOException());
            return;
        }
        Gson gson = HebePayClient.getGson(client);
        HebeUnifyResponse<HebePayResult> response = gson.fromJson(value.toString(),
                new PayResultTypeToken(PayResultCallback.this).getType());
        if (response.errorCode != 10000) {
            callback.onResponse(response);
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(IOException e) {
        HebeLogger.logDebug("queryPayResult %s", e.toString());
        callback.onError();
    }
}
