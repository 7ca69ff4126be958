/* Stand-in for the hybrid SDK's callback of the oldest page protocol (outside code): the answer
 * goes to the page as Fusion.callback(id, [results]). */
package fusion.core.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public class AncientJsCallback implements JsCallback2 {
    private final BridgeInvoker invoker;
    private final Integer callbackId;
    private final Object context;

    public AncientJsCallback(BridgeInvoker invoker, Integer callbackId, Object context) {
        this.invoker = invoker;
        this.callbackId = callbackId;
        this.context = context;
    }

    @Override
    public void onCallBack(Object... results) {
        JSONArray array = new JSONArray();
        for (Object r : results == null ? new Object[0] : results) {
            array.put(r == null ? JSONObject.NULL : r);
        }
        invoker.callbackToPage("window.Fusion&&Fusion.callback(" + callbackId + "," + array + ");");
    }
}
