/*
 * Decodes a user-info query reply into a unified response through a token that types its data as
 * user info. errorCode 10000 goes to onSuccess and any other code to onResponse; a null reply and
 * any IOException both end in onError with nothing logged.
 */
package app.normerix.pay2;

import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;

/**
 * 用户信息查询的响应处理
 */
public class UserInfoQueryCallback implements RpcService.RpcCallback<JSONObject> {
    public final HebePayClient client;
    public final ResultCallback callback;

    public UserInfoQueryCallback(HebePayClient client, ResultCallback callback) {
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
        // The token makes Gson build the data field as user info, even though the variable it is
        // stored in is declared without a type argument.
        HebeUnifyResponse response = gson.fromJson(value.toString(),
                new UserInfoTypeToken(UserInfoQueryCallback.this).getType());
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
