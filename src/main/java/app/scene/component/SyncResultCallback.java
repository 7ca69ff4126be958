/*
 * Continues a component's finish once its result upload is settled. On success, a non-empty result
 * object is kept in the manager's busiData under the component id for the final scene result, and
 * finishComponent runs with the component's original code. On failure, the current component is
 * destroyed and the scene ends with code 4.
 */
package app.scene.component;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;

public class SyncResultCallback implements RpcService.RpcCallback<BaseData> {

    public final SceneManager.SceneSession owner;
    public final JSONObject params;
    public final ComponentData data;
    public final int resultCode;

    public SyncResultCallback(SceneManager.SceneSession owner, JSONObject params, ComponentData data, int resultCode) {
        this.owner = owner;
        this.params = params;
        this.data = data;
        this.resultCode = resultCode;
    }

    @Override
    public void onSuccess(BaseData data) {
        SceneManager.getLogger(owner.manager).debug("sync to server success,value = " + data);
        // An empty JSONObject has no keys, so it is not stored.
        if (params != null && params.keys().hasNext()) {
            SceneManager.getBusiData(owner.manager).put(this.data.getComponentId(), params);
        }

        SceneManager.SceneSession.finishComponent(owner, resultCode, params);
    }

    @Override
    public void onFailure(IOException e) {
        SceneManager.getLogger(owner.manager).debug("sync to server fail,exception = " + e);
        SceneManager.SceneSession.getCurrentComponent(owner).onDestroy();
        SceneManager.finish(owner.manager, SceneManager.SceneSession.getCallback(owner), 4, null);
    }

}
