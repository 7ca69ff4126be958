/*
 * Decodes a JSON RPC reply into a base response through its own type token and splits the outcome
 * on errorCode: 10000 calls onSuccess, and any other value calls onResponse with the parsed
 * object. A null reply is handed to onFailure, and every IOException ends in onError without
 * logging.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;

public class SimpleResponseCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public SimpleResponseCallback(HebePayClient client, ResultCallback callback) {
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
        HebeBaseResponse response = gson.fromJson(value.toString(),
                new SimpleResponseTypeToken(SimpleResponseCallback.this).getType());
        final int errorCode = response.errorCode;
        final String errorMsg = response.errorMsg;
        if (errorCode != 10000) {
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
