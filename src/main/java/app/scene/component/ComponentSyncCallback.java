/*
 * Handles the reply to the final scene-result upload from SceneManager.syncToServer and turns it
 * into the scene's one result for the caller. An HTTP retry or a network failure sends the same
 * upload again while the manager's component retry counter allows it. Any other non-success ends
 * the scene with code 4. On full success, the business data collected from the components is
 * copied into one JSON object and handed over with code 0.
 */
package app.scene.component;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import lifecycle.ResultCallback;
import app.net.rpc.RpcService;

public class ComponentSyncCallback implements RpcService.RpcCallback<GreatWallResponse<BaseData>> {

    public final SceneManager scene;
    public final ResultCallback callback;
    public final JSONObject params;

    public ComponentSyncCallback(SceneManager scene, ResultCallback callback, JSONObject params) {
        this.scene = scene;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(GreatWallResponse<BaseData> responseWrapper) {
        GreatWallHttp.HttpAction action = GreatWallHttp.fromHttpCode(responseWrapper.getCode());
        // nextComponentRetry returns the count before adding one, so the values 0, 1 and 2 pass
        // and the upload is repeated at most three times. The counter is shared with onFailure
        // below.
        if (action == GreatWallHttp.HttpAction.RETRY && SceneManager.nextComponentRetry(scene) <= 2) {
            SceneManager.syncToServer(scene, callback, params);
        } else if (action == GreatWallHttp.HttpAction.SUCCESS) {
            BaseData value = responseWrapper.getData();
            // A success without a body still ends the scene with code 4, and the block below is
            // then skipped because value is null.
            if (value == null) {
                if (callback != null) {
                    callback.onResult(4, null);
                }
            }

            if (value != null && callback != null) {
                action = GreatWallHttp.fromBusinessCode(value.code);
                if (action == GreatWallHttp.HttpAction.SUCCESS) {
                    try {
                        JSONObject result = new JSONObject();
                        // busiData is a TreeMap keyed by component id, so the result's keys come
                        // out sorted; each value is the JSON object that component reported.
                        Iterator<String> keys = SceneManager.getBusiData(scene).keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            result.put(key, SceneManager.getBusiData(scene).get(key));
                        }
                        callback.onResult(0, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(4, null);
                    }
                } else {
                    callback.onResult(4, null);
                }
            }
        } else {
            callback.onResult(4, null);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (SceneManager.nextComponentRetry(scene) <= 2) {
            SceneManager.syncToServer(scene, callback, params);
        } else {
            callback.onResult(4, null);
        }
    }
}
