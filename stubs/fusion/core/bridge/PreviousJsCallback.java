/* Stand-in for the hybrid SDK's callback of the previous page protocol (outside code): the answer
 * goes to the page function moduleName.methodName(results...). */
package fusion.core.bridge;

import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public class PreviousJsCallback implements JsCallback2 {
    private final BridgeInvoker invoker;
    private final String moduleName;
    private final String methodName;
    private final Object context;

    public PreviousJsCallback(BridgeInvoker invoker, String moduleName, String methodName, Object context) {
        this.invoker = invoker;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.context = context;
    }

    @Override
    public void onCallBack(Object... results) {
        StringBuilder args = new StringBuilder();
        for (Object r : results == null ? new Object[0] : results) {
            args.append(args.length() == 0 ? "" : ",")
                    .append(r instanceof String ? JSONObject.quote((String) r) : String.valueOf(r));
        }
        invoker.callbackToPage("window." + moduleName + "&&" + moduleName + "." + methodName + "(" + args + ");");
    }
}
