/*
 * Forwards callback results unchanged to the wrapped JS callback and drops them when none was
 * given; the bridge invoker uses it for callback arguments in the default callback mode.
 */
package app.weex.share;

import fusion.core.bridge.BridgeInvoker;
import sdk.hybrid.bridge.JsCallback2;

public class NestedCallbackWrapper implements JsCallback2 {

    public JsCallback2 callback;

    public BridgeInvoker module;

    public NestedCallbackWrapper(BridgeInvoker module, JsCallback2 callback) {
        this.callback = callback;
        this.module = module;
    }

    @Override
    public void onCallBack(Object... results) {
        if (callback != null) {
            callback.onCallBack(results);
        }
    }
}
