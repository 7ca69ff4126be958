/* Stand-in for the hybrid SDK's callback for a call that passed none (outside code): answers go
 * nowhere. */
package fusion.core.bridge;

import sdk.hybrid.bridge.JsCallback2;

public class EmptyJsCallback implements JsCallback2 {
    @Override
    public void onCallBack(Object... results) {
        // the page asked for no answer
    }
}
