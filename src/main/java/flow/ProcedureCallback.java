/*
 * Wraps a flow's result callback. Each result gets the request's greatId added and its code mapped
 * by FlowUtils, goes to the wrapped callback if there is one, and is reported either way. For
 * example, raw 101 with null data reaches the callback as 4 with a new object holding greatId.
 */
package flow;

import lifecycle.ResultCallback;
import app.scene.component.SceneParams;

import org.json.JSONObject;

public final class ProcedureCallback implements ResultCallback {

    public final ResultCallback callback;

    public final SceneParams request;

    public ProcedureCallback(SceneParams params,ResultCallback callback) {
        this.request = params;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, JSONObject data) {
        data = FlowUtils.attachGreatId(data, request);
        result = FlowUtils.convertCode(result);
        if (callback != null) {
            callback.onResult(result, data);
        }
        FlowUtils.notifyResult(result, data);
    }
}
