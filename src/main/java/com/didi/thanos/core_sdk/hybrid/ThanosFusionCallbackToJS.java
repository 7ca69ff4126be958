/*
 * Forwards callback arguments unchanged to the wrapped JsCallback2; when that callback is null,
 * every call is silently ignored.
 */
package com.didi.thanos.core_sdk.hybrid;

import sdk.hybrid.bridge.JsCallback2;

public class ThanosFusionCallbackToJS implements JsCallback2 {

    public JsCallback2 callbackFunction;


    public ThanosFusionCallbackToJS(JsCallback2 callback) {
        callbackFunction = callback;
    }

    @Override
    public void onCallBack(Object... args) {

        if (callbackFunction != null) {
            callbackFunction.onCallBack(args);
        }
    }
}
