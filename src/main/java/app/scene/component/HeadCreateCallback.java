/*
 * Turns the answer to a component's init request into that component's launch arguments, calls its
 * init, then forwards the same response to the wrapped InitCallback. List values under four fixed
 * busiMsg keys and every compParams entry go into a per-component Bundle. That Bundle is nested
 * under "key" plus the component id inside a copy of the session Bundle. A NortaNixSpi found by
 * the component id may replace the whole argument Bundle. A failure is only logged and forwarded.
 */
package app.scene.component;

import android.os.Bundle;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.nortanix.spi.NortaNixSpi;
import app.factories.ProviderLoader;
import lifecycle.Module;

public class HeadCreateCallback implements SceneManager.InitCallback {

    public final SceneManager.SceneSession owner;
    public final String compId;
    public final Module component;
    public final SceneManager.InitCallback callback;
    public Bundle bundle;

    public HeadCreateCallback(SceneManager.SceneSession owner, String compId, Module component, SceneManager.InitCallback callback) {
        this.owner = owner;
        this.compId = compId;
        this.component = component;
        this.callback = callback;
        this.bundle = new Bundle();
    }

    @Override
    public void onInit(ComponentInitResponse response) {
        SceneManager.getLogger(owner.manager).debug(compId + " onHeadCreate,onSuccess response = " + response);
        Map<String, Object> busiMsg = response.busiMsg;
        // Only values that are ArrayList instances are copied; a value of any other type under
        // these keys is left out.
        if (!busiMsg.isEmpty()) {
            Object logo = busiMsg.get("logo");
            if (logo != null && logo instanceof ArrayList) {
                bundle.putStringArrayList("logo", (ArrayList<String>) logo);
            }

            Object title = busiMsg.get("title");
            if (title != null && title instanceof ArrayList) {
                bundle.putStringArrayList("title", (ArrayList<String>) title);
            }

            Object cont = busiMsg.get("cont");
            if (cont != null && cont instanceof ArrayList) {
                bundle.putStringArrayList("cont", (ArrayList<String>) cont);
            }

            Object button = busiMsg.get("button");
            if (button != null && button instanceof ArrayList) {
                bundle.putStringArrayList("button", (ArrayList<String>) button);
            }
        }

        Map<String, Object> comp = response.compParams;
        if (!comp.isEmpty()) {
            Iterator<Map.Entry<String, Object>> it = comp.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                BundleUtil.putValue(bundle, key, value);
            }
        }

        // This is a new Bundle copied from the session Bundle, so adding the nested entry leaves
        // the session's own Bundle unchanged. The local name hides the field.
        Bundle bundle = new Bundle(SceneManager.SceneSession.getBundle(owner));
        bundle.putBundle("key" + compId, this.bundle);

        NortaNixSpi nortaNixSpi = ProviderLoader.loadWithAlias(NortaNixSpi.class, compId).getFirst();
        if (nortaNixSpi != null) {
            bundle = nortaNixSpi.buildParams(bundle);
        }

        SceneManager.getLogger(owner.manager).debug("onCreate params = " + bundle);
        // The session is passed as the component's ResultCallback, so the component's finish
        // report arrives in SceneSession.onResult.
        component.init(SceneManager.SceneSession.getContext(owner), bundle, owner);
        // The wrapped callback runs only after init, so SceneInitCallback or DestroyCallback start
        // a component that is already initialized.
        callback.onInit(response);
    }

    @Override
    public void onInitFail(int code, JSONObject data) {
        SceneManager.getLogger(owner.manager).debug(compId + " onHeadCreate,onFail code = " + code + ",data = " + data);
        callback.onInitFail(code, data);
    }
}
