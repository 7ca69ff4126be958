/*
 * Part of the wallet web SDK's bridge (outside code; written from its callers): the module a
 * wallet page calls native functions through. The page's screen adds its functions by name; a
 * call hands the function its JSON arguments and the page's callback (kept on the function, so
 * it may answer later), and the function's own answer goes back at once. A function knows the
 * page's screen (its activity), the one its web view is shown in.
 */
package com.didi.didipay.web.hybird.config;

import com.didi.didipay.web.DidipayWebActivity;
import com.didi.didipay.web.hybird.DidipayWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DidipayBridgeModule {

    /** A native function a page may call. */
    public abstract static class BridgeFunction {
        private DidipayCallbackFunction callback;

        /** The screen of the page whose module the function was added to. */
        public DidipayWebActivity activity;

        public abstract JSONObject handle(JSONObject jsonObject);

        /** The callback of the page's last call of this function. */
        public DidipayCallbackFunction getCallback() {
            return callback;
        }
    }

    private final Map<String, BridgeFunction> functions = new HashMap<>();
    private final DidipayWebView webView;

    public DidipayBridgeModule(DidipayWebView webView) {
        this.webView = webView;
    }

    public void addFunction(String name, BridgeFunction function) {
        if (webView.getContext() instanceof DidipayWebActivity) {
            function.activity = (DidipayWebActivity) webView.getContext();
        }
        functions.put(name, function);
    }

    /** @return the function's answer; null when it answers nothing or no function has the name */
    public JSONObject invoke(String name, JSONObject args, DidipayCallbackFunction callback) {
        BridgeFunction function = functions.get(name);
        if (function == null) {
            return null;
        }
        function.callback = callback;
        return function.handle(args);
    }
}
