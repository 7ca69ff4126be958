/*
 * RPC callback that accepts a JSON reply and drops it: success and IOException alike are ignored,
 * and the stored client is never read.
 */
package app.normerix.pay2;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;

public class EmptyJsonCallback implements RpcService.RpcCallback<JSONObject> {

    public final HebePayClient client;

    public EmptyJsonCallback(HebePayClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(JSONObject value) {
    }

    @Override
    public void onFailure(IOException e) {
    }

}
