/*
 * Handles the create-contract RPC reply in two modes. With a ResultCallback it forwards the raw
 * JSONObject; with a null callback it reports an auto-pay result code through the client instead.
 * Null replies and IOExceptions are logged and treated as failures.
 */
package app.normerix.pay2;

import java.io.IOException;

import org.json.JSONObject;

import app.util7.HebeLogger;
import app.net.rpc.RpcService;

public class CreateContractCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public CreateContractCallback(HebePayClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(IOException e) {
        HebeLogger.logDebug("createContract %s", e.toString());
        if (callback == null) {
            HebePayClient.reportAutoPayResult(client, 2);
        } else {
            callback.onError();
        }
    }

    @Override
    public void onSuccess(JSONObject value) {
        if (value == null) {
            onFailure(new IOException());
            return;
        }
        HebeLogger.logDebug("createContract %1s", value.optInt("errorCode"));
        // errorCode is read with optInt, so a missing field yields 0 and counts as failure. Only
        // 10000 reports 1 or reaches onSuccess; everything else reports 2 or goes to onResponse.
        if (value.optInt("errorCode") != 10000) {
            if (callback == null) {
                HebePayClient.reportAutoPayResult(client, 2);
            } else {
                callback.onResponse(value);
            }
            return;
        }
        if (callback == null) {
            HebePayClient.reportAutoPayResult(client, 1);
        } else {
            callback.onSuccess(value);
        }
    }
}
