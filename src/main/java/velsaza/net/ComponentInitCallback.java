/*
 * Handles the reply to a component init request in two stages: first the transport-level apiCode,
 * then the code inside the ComponentInitResponse. Each reply leads to at most one of three
 * outcomes: listener.onInitSuccess, a fresh http.initComponent with the same context, params and
 * listener, or listener.onInitFail(4, json). Retries happen only while
 * GreatWallHttp.retryCount(http) returns less than 2. A null listener silently drops both success
 * and failure.
 */
package velsaza.net;

import android.content.Context;

import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;

import app.scene.component.ComponentCallback;
import app.net.rpc.RpcService;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentInitCallback implements RpcService.RpcCallback<GreatWallResponse<ComponentInitResponse>> {
    public final GreatWallHttp http;
    public final Map params;
    public final ComponentCallback listener;
    public final Context context;

    public ComponentInitCallback(GreatWallHttp http, Map params, ComponentCallback listener, Context context) {
        this.http = http;
        this.params = params;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(GreatWallResponse<ComponentInitResponse> rsp) {
        GreatWallHttp.getLogger().debug("init component data onSuccess,value = " + rsp);
        // Created before the try so the catch-all below can pass on whatever code and msg were
        // already put; it is still empty if the exception came before the puts.
        JSONObject json = new JSONObject();
        try {
            int httpCode = rsp.getApiCode();
            GreatWallHttp.HttpAction httpAction = GreatWallHttp.getApiAction(httpCode);
            if (httpAction == GreatWallHttp.HttpAction.SUCCESS) {
                ComponentInitResponse result = rsp.getData();
                // A null data payload throws here and lands in the outer catch, which reports
                // onInitFail(4, json) with an empty json.
                int resultCode = result.code;

                // put json
                try {
                    json.put("code", result.code);
                    // Example: a subCompId value of face and a msg of bad give "[init component:
                    // face] bad".
                    json.put("msg", "[init component: " + params.get("subCompId") + "] " + result.msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GreatWallHttp.HttpAction resultAction = GreatWallHttp.getResultAction(resultCode);
                if (resultAction == GreatWallHttp.HttpAction.SUCCESS) {
                    if (listener != null) {
                        listener.onInitSuccess(result);
                    }
                } else if (resultAction == GreatWallHttp.HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
                    http.initComponent(context, params, listener);
                } else if (listener != null) {
                    listener.onInitFail(4, json);
                }
            } else if (httpAction == GreatWallHttp.HttpAction.RETRY && GreatWallHttp.retryCount(http) < 2) {
                http.initComponent(context, params, listener);
            } else {
                if (listener != null) {
                    try {
                        json.put("code", httpCode);
                        json.put("msg", "init component apiCode error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onInitFail(4, json);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onInitFail(4, json);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(IOException e) {
        GreatWallHttp.getLogger().debug("init component data onFailure,exception = " + e);

        if (listener != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", "[init component: " + params.get("subCompId") + "]  " + (e == null ? "" : e.getMessage()));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            listener.onInitFail(4, json);
        }
    }
}
