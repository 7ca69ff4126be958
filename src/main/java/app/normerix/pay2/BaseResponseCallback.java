/*
 * Turns a raw JSON RPC reply into a base response via Gson and routes it to a ResultCallback. A
 * null reply counts as a transport failure, errorCode 10000 goes to onSuccess, any other code goes
 * to onResponse, and every IOException ends in onError.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;

public class BaseResponseCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public BaseResponseCallback(HebePayClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject value) {
        // Null is rerouted through onFailure, so the caller gets onError instead of a null being
        // parsed.
        if (value == null) {
            onFailure(new IOException());
            return;
        }
        Gson gson = HebePayClient.getGson(client);
        HebeBaseResponse response = gson.fromJson(value.toString(),
                new BaseResponseTypeToken(BaseResponseCallback.this).getType());
        if (response.errorCode != 10000) {
            callback.onResponse(response);
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(IOException e) {
        callback.onError();
    }
}
