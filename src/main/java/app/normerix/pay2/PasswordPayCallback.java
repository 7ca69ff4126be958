/*
 * Decodes the password-pay RPC reply into a base response and routes it. A null reply or
 * IOException is logged and calls onError, errorCode 10000 calls onSuccess, and any other code is
 * logged with its message and passed to onResponse.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.util7.HebeLogger;
import app.net.rpc.RpcService;

public class PasswordPayCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public PasswordPayCallback(HebePayClient client, ResultCallback callback) {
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
        HebeBaseResponse response = gson.fromJson(value.toString(), HebeBaseResponse.class);
        if (response.errorCode != 10000) {
            // Only this branch logs the server's code and message; IOExceptions are logged
            // separately in onFailure.
            HebeLogger.logDebug("passwordPay %1s,%2s",
                    response.errorCode, response.errorMsg);
            callback.onResponse(response);
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(IOException e) {
        HebeLogger.logDebug("passwordPay %s", e.toString());
        callback.onError();
    }

}
