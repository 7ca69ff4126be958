/*
 * Part of the wallet web SDK's bridge (outside code; written from its callers): the modules a page
 * may call, exported by name, and the call of a page's script (assets fusion/didibridge4.js),
 * which arrives as a prompt's text: {"module": name, "method": function, "arguments": [{...}],
 * "callbackId": id}. The module's answer is the prompt's value; a later answer through the
 * call's callback runs the script's DidipayBridge.callback(id, values...) in the page.
 */
package com.didi.didipay.web.hybird.config;

import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.web.hybird.DidipayWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DidipayJSBridgeAdapter {

    private static final Map<String, Class<?>> EXPORTS = new HashMap<>();

    private final DidipayWebView webView;

    public DidipayJSBridgeAdapter(DidipayWebView webView) {
        this.webView = webView;
    }

    public static void export(String name, Class<?> moduleClass) {
        synchronized (EXPORTS) {
            EXPORTS.put(name, moduleClass);
        }
    }

    public String handleInvokeFromAncientJS(String message) throws JSONException {
        JSONObject call = new JSONObject(message);
        Class<?> moduleClass;
        synchronized (EXPORTS) {
            moduleClass = EXPORTS.get(call.optString("module"));
        }
        if (moduleClass == null) {
            throw new JSONException("no module exported as " + call.optString("module"));
        }
        Object module = webView.getExportModuleInstance(moduleClass);
        if (!(module instanceof DidipayBridgeModule)) {
            throw new JSONException("not a bridge module: " + moduleClass.getName());
        }
        JSONArray arguments = call.optJSONArray("arguments");
        JSONObject args = arguments == null ? null : arguments.optJSONObject(0);
        final String callbackId = call.optString("callbackId");
        JSONObject answer = ((DidipayBridgeModule) module).invoke(call.optString("method"), args,
                values -> answer(callbackId, values));
        return answer == null ? "" : answer.toString();
    }

    private void answer(String callbackId, Object... values) {
        if (callbackId.isEmpty()) {
            return;
        }
        JSONArray list = new JSONArray();
        for (Object value : values) {
            list.put(value);
        }
        final String script = "javascript:window.DidipayBridge&&DidipayBridge.callback("
                + JSONObject.quote(callbackId) + "," + list.toString() + ")";
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
    }
}
