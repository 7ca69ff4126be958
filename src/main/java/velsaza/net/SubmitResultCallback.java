/*
 * Turns the reply to a submit request into a single ResultCallback.onResult call with a code and a
 * JSONObject. The code is 0 when both the apiCode and the result code map to SUCCESS, 1 for result
 * code 100003, and 4 for other failures, including a null data payload. Retryable answers instead
 * call http.submit again with the same context, callback and params.
 */
package velsaza.net;

import android.content.Context;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallHttp.HttpAction;
import com.didi.greatwall.frame.http.GreatWallResponse;

import app.net.rpc.RpcService;
import lifecycle.ResultCallback;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交结果的回调
 */
public class SubmitResultCallback implements RpcService.RpcCallback<GreatWallResponse<BaseData>> {
    public final GreatWallHttp http;
    public final Context context;
    public final ResultCallback callback;
    public final Map params;

    public SubmitResultCallback(GreatWallHttp http, Context context, ResultCallback callback,
                                Map params) {
        this.http = http;
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(GreatWallResponse<BaseData> rsp) {
        int apiCode = rsp.getApiCode();
        HttpAction httpAction = GreatWallHttp.getApiAction(apiCode);
        JSONObject json = new JSONObject();

        // Checked first, so a retryable apiCode re-submits before any data is read. Once
        // retryCount(http) reaches 2, a RETRY apiCode falls to the apiCode-error branch with code
        // 4.
        if (httpAction == HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
            http.submit(context, callback, params);
            return;
        }

        if (httpAction == HttpAction.SUCCESS) {
            BaseData response = rsp.getData();
            // A null payload reports 4 with an empty json, without code or msg.
            if (response == null) {
                callback.onResult(4, json);
                return;
            }
            try {
                json.put("code", response.code);
                json.put("msg", "[submit end ] " + response.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpAction action = GreatWallHttp.getResultAction(response.code);
            if (action == HttpAction.SUCCESS) {
                callback.onResult(0, json);
            } else if (action == HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
                http.submit(context, callback, params);
            } else {
                // Example: result code 100003, when it is neither SUCCESS nor an allowed RETRY,
                // gives onResult(1, json); any other code gives 4.
                if (response.code == 100003) {
                    callback.onResult(1, json);
                } else {
                    callback.onResult(4, json);
                }
            }
        } else {
            try {
                json.put("code", apiCode);
                json.put("msg", "submit end apiCode error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onResult(4, json);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // Retries while retryCount(http) returns at most 2; after that it reports 4 with only a
        // msg holding the exception message.
        if (GreatWallHttp.retryCount(http) <= 2) {
            http.submit(context, callback, params);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", "[submit end]: " + (e == null ? "" : e.getMessage()));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            callback.onResult(4, json);
        }
    }
}
