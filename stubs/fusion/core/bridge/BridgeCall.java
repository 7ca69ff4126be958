/* Stand-in for the hybrid SDK's bridge call record (outside code): a page's call of module.method
 * with its arguments (a JSON array; objects and arrays become org.json values). The app's only
 * request (WXFusionModule's JsRequest) sets no callback mode ("ancient"/"previous"), so its
 * callbacks answer the caller's listener: no mode, the module's name, no context. */
package fusion.core.bridge;

import org.json.JSONArray;
import org.json.JSONException;

public class BridgeCall {
    private String id;
    private String module;
    private String method;
    private String arguments = "[]";

    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
    public void setModule(String module) { this.module = module; }
    public String getModuleName() { return module; }
    public void setMethod(String method) { this.method = method; }
    public String getMethodName() { return method; }
    public void setArguments(String arguments) { this.arguments = arguments; }
    public String getCallbackMode() { return ""; }
    public String getCallbackName() { return module; }
    public Object getCallbackContext() { return null; }

    public Object[] getArgs() {
        try {
            JSONArray array = new JSONArray(arguments == null ? "[]" : arguments);
            Object[] args = new Object[array.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = array.isNull(i) ? null : array.get(i);
            }
            return args;
        } catch (JSONException e) {
            return new Object[0];
        }
    }

    @Override
    public String toString() {
        return module + "." + method + "(" + arguments + ")#" + id;
    }
}
