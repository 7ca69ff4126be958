/*
 * Receives the group commit made after the last component and produces the scene's final result.
 * It traces the commit as CITGRP, passes on either the collected results or the failure, and then
 * clears the flow.
 */
package app.scene.component;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import velsaza.net.VelsaZaTrace;
import lifecycle.ResultCallback;

public class GroupFinishCallback implements ResultCallback {
    private final ComponentFlow.ComponentStep step;

    public GroupFinishCallback(ComponentFlow.ComponentStep step) {
        this.step = step;
    }

    @Override
    public void onResult(int code, JSONObject msg) {
        Map map = new HashMap(ComponentFlow.getSceneParams(this.step.owner));
        map.put("cmd", "CITGRP");
        // msg is read here for every code and may be null when the commit fails.
        map.put("code", msg == null ? null : msg.opt("code"));
        map.put("compId", ComponentFlow.getCompId(this.step.owner));
        VelsaZaTrace.recordTrace(map);
        // On code 0 the result map becomes one JSON object keyed by sub-component id, for example
        // {"A": {...}} when only component A stored data. Only components whose sync succeeded
        // with non-empty data appear.
        if (code == 0) {
            try {
                JSONObject results = new JSONObject();
                for (String key : ComponentFlow.getResultMap(this.step.owner).keySet()) {
                    results.put(key, ComponentFlow.getResultMap(this.step.owner).get(key));
                }

                this.step.getListener().onResult(0, results);
            } catch (JSONException e) {
                e.printStackTrace();
                this.step.getListener().onResult(4, ErrorMessages.buildOtherError(ComponentFlow.getContext(this.step.owner)));
            }
        } else {
            // Other codes are passed through with the server message, or with the network error
            // text when no message came back.
            this.step.getListener().onResult(code, msg == null ? ErrorMessages.buildNetworkError(ComponentFlow.getContext(this.step.owner)) : msg);
        }

        // Reset runs after the listener has been called, on both branches.
        ComponentFlow.reset(this.step.owner);
    }
}
