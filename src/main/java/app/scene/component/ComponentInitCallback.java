/*
 * Handles the server's answer to one component's init request. On success it turns the response's
 * display lists and component parameters into a Bundle, nests it in a copy of the flow's start
 * Bundle and lets an optional config provider rewrite the result. It then traces the init, calls
 * the module's init and tells the step. On failure it traces the server code and forwards the
 * failure to the step.
 */
package app.scene.component;

import android.os.Bundle;

import app.nortanix.spi.NortaNixSpi;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import velsaza.net.VelsaZaTrace;
import lifecycle.Module;
import lifecycle.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ComponentInitCallback implements ComponentCallback {
    private final String componentId;
    private final NortaNixSpi componentConfig;
    private final Map baseParams;
    private final Module component;
    private final ResultCallback finishListener;
    private final ComponentCallback callback;
    private final ComponentFlow owner;
    /**
     * Per-request Bundle filled from the response and nested under "key" plus the component id.
     */
    private Bundle bundle;

    public ComponentInitCallback(ComponentFlow owner, String componentId, NortaNixSpi componentConfig, Map baseParams, Module component, ResultCallback finishListener, ComponentCallback callback) {
        this.owner = owner;
        this.componentId = componentId;
        this.componentConfig = componentConfig;
        this.baseParams = baseParams;
        this.component = component;
        this.finishListener = finishListener;
        this.callback = callback;
        this.bundle = new Bundle();
    }

    @Override
    public void onInitSuccess(ComponentInitResponse data) {
        ComponentFlow.getLogger(this.owner).debug(this.componentId + " onCreate,onSuccess response = " + data);
        Map<String, Object> busiMsg = data.busiMsg;
        // Only the four display keys are copied, and only when the value is an ArrayList; values
        // of any other type are ignored.
        if (!busiMsg.isEmpty()) {
            Object logo = busiMsg.get("logo");
            if (logo != null && logo instanceof ArrayList) {
                this.bundle.putStringArrayList("logo", (ArrayList) logo);
            }

            Object title = busiMsg.get("title");
            if (title != null && title instanceof ArrayList) {
                this.bundle.putStringArrayList("title", (ArrayList) title);
            }

            Object cont = busiMsg.get("cont");
            if (cont != null && cont instanceof ArrayList) {
                this.bundle.putStringArrayList("cont", (ArrayList) cont);
            }

            Object button = busiMsg.get("button");
            if (button != null && button instanceof ArrayList) {
                this.bundle.putStringArrayList("button", (ArrayList) button);
            }
        }

        Map<String, Object> compParams = data.compParams;
        // Every compParams entry goes through BundleUtil after the display lists, so a compParams
        // key equal to a display key overwrites that list.
        if (!compParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : compParams.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                BundleUtil.putValue(this.bundle, key, value);
            }
        }

        // Works on a copy of the start Bundle so the flow's own params keep their mappings. For
        // example, component id face stores its data under keyface.
        Bundle params = new Bundle(ComponentFlow.getParams(this.owner));
        params.putBundle("key" + this.componentId, this.bundle);
        if (this.componentConfig != null) {
            params = this.componentConfig.buildParams(params);
        }

        // The trace map is the flow's COMPINIT map, now marked with code 100000.
        this.baseParams.put("code", 100000);
        VelsaZaTrace.recordTrace(this.baseParams);
        ComponentFlow.getLogger(this.owner).debug("onCreate params = " + params);
        // init runs before the step learns of success, so a result the module delivers during init
        // is buffered by the step rather than reported.
        this.component.init(ComponentFlow.getContext(this.owner), params, this.finishListener);
        this.callback.onInitSuccess(data);
    }

    @Override
    public void onInitFail(int code, JSONObject data) {
        ComponentFlow.getLogger(this.owner).debug(this.componentId + " onCreate,onFail code = " + code + ",data = " + data);
        // The trace takes the code field from the failure data, not the code argument.
        this.baseParams.put("code", data.opt("code"));
        VelsaZaTrace.recordTrace(this.baseParams);
        this.callback.onInitFail(code, data);
    }
}
