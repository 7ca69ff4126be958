/*
 * Handles the server's reply to a component state commit and moves the flow on. A reply with code
 * 100000 stores the component's result and advances to the next module. Any other reply, or a
 * network failure, ends the flow through the step. Each path records the trace map with its
 * outcome code.
 */
package app.scene.component;

import com.didi.greatwall.frame.http.BaseData;
import app.net.rpc.RpcService;
import velsaza.net.VelsaZaTrace;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StateSyncCallback implements RpcService.Callback<BaseData> {
    private final Map stateMap;
    private final ComponentFlow.ComponentStep step;
    private final JSONObject params;

    /**
     * ComponentFlow passes its CITCOMP trace map as stateMap and the module's result data as
     * params.
     */
    public StateSyncCallback(ComponentFlow.ComponentStep step, Map stateMap, JSONObject params) {
        this.step = step;
        this.stateMap = stateMap;
        this.params = params;
    }

    @Override
    public void onSuccess(BaseData data) {
        ComponentFlow.getLogger(this.step.owner).debug("sync to server success,value = " + data);
        this.stateMap.put("code", data.code);
        if (data.code == 100000) {
            // Only non-null data with at least one key is stored, under the component's id, so it
            // appears in the group result.
            if (this.params != null && this.params.keys().hasNext()) {
                ComponentFlow.getResultMap(this.step.owner).put(this.step.getComponentData().getId(), this.params);
            }

            this.step.advanceStep();
        } else {
            JSONObject msg = new JSONObject();

            try {
                msg.put("code", data.code);
                msg.put("msg", data.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Code 100003 ends the flow with 1 and any other code with 4; the message carries the
            // server code and text.
            if (data.code == 100003) {
                this.step.finishStep(1, msg);
            } else {
                this.step.finishStep(4, msg);
            }
        }

        // The trace is recorded after the step has already advanced or finished.
        VelsaZaTrace.recordTrace(this.stateMap);
    }

    @Override
    public void onFailure(IOException e) {
        // -1 marks a network failure in the trace; the step ends with 4 and a message naming the
        // component and the exception.
        this.stateMap.put("code", -1);
        ComponentFlow.getLogger(this.step.owner).debug("sync to server fail,exception = " + e);
        JSONObject msg = new JSONObject();

        try {
            msg.put("msg", "[init component: " + this.step.getComponentData().getId() + "]  " + (e == null ? "" : e.getMessage()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        this.step.finishStep(4, msg);
        VelsaZaTrace.recordTrace(this.stateMap);
    }
}
