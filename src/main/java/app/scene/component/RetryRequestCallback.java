/*
 * Handles the reply to a component state upload from SceneManager.requestSync and passes the
 * outcome to the wrapped callback, in the shown code a SyncResultCallback. A retry calls
 * requestSync again with the same params and counts against the manager's shared retryCount.
 */
package app.scene.component;

import android.content.Context;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;

import java.io.IOException;
import java.util.Map;

import lifecycle.Module;
import app.net.rpc.RpcService;

public class RetryRequestCallback implements RpcService.RpcCallback<GreatWallResponse<BaseData>> {

    public final SceneManager scene;
    public final Context context;
    public final Map params;
    public final Module component;
    public final RpcService.RpcCallback callback;

    public RetryRequestCallback(SceneManager scene, Context context, Map params, Module component, RpcService.RpcCallback callback) {
        this.scene = scene;
        this.context = context;
        this.params = params;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GreatWallResponse<BaseData> responseWrapper) {
        // The counter is read only when the HTTP action is RETRY. With retryCount at 0 or 1 the
        // request is sent again; at 2 the body is processed anyway, as if the HTTP step had
        // passed.
        if (GreatWallHttp.fromHttpCode(responseWrapper.getCode()) != GreatWallHttp.HttpAction.RETRY || SceneManager.nextRetryCount(scene) >= 2) {
            try {
                BaseData data = responseWrapper.getData();
                GreatWallHttp.HttpAction action = GreatWallHttp.fromBusinessCode(data.code);
                if (action == GreatWallHttp.HttpAction.SUCCESS) {
                    callback.onSuccess(data);
                } else if (action == GreatWallHttp.HttpAction.RETRY && SceneManager.nextRetryCount(scene) < 2) {
                    SceneManager.requestSync(scene, context, params, component, callback);
                } else {
                    // Failure is reported with a null exception here, while onFailure below passes
                    // its IOException on.
                    callback.onFailure(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(null);
            }
        } else {
            SceneManager.requestSync(scene, context, params, component, callback);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // This uses the same counter as onSuccess, so a network error is retried only while fewer
        // than two retries have been counted.
        if (SceneManager.nextRetryCount(scene) < 2) {
            SceneManager.requestSync(scene, context, params, component, callback);
        } else {
            callback.onFailure(e);
        }
    }
}
