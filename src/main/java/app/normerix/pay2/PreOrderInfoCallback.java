/*
 * Decodes the pre-order info query reply into a unified response whose data holds the order info,
 * then routes it by errorCode: 10000 to onSuccess, anything else to onResponse. A null reply is
 * rerouted to onFailure, which logs the exception and calls onError.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.util7.HebeLogger;
import app.net.rpc.RpcService;

/**
 * /api/factoring/sdk/query-pre-order-info 接口的响应结果处理
 */
public class PreOrderInfoCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public PreOrderInfoCallback(HebePayClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject value) {
        if (value == null) {
            onFailure(new IOException());
            return;
        }
        // The full reply body is logged before parsing, so the payload is already in the debug log
        // even if Gson throws on it.
        HebeLogger.logDebug("/api/factoring/sdk/query-pre-order-info value = %1s",
                value.toString());
        Gson gson = HebePayClient.getGson(client);
        HebeUnifyResponse<HebeOrderInfo> response = gson.fromJson(value.toString(),
                new OrderInfoTypeToken(PreOrderInfoCallback.this).getType());
        if (response.errorCode != 10000) {
            callback.onResponse(response);
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(IOException e) {
        HebeLogger.logDebug("getPreOrderInfo %s", e.toString());
        callback.onError();
    }
}
