/*
 * Part of the pay SDK's stand-in (outside code that can't be had): the bridge module of the pay
 * web screen. The screen's native side registers functions by name; a page calls one with
 * window.FusionBridge.invoke(name, jsonText) and gets its JSON answer back as text ("" when the
 * name is unknown or the function answers nothing). PHONE and UID are the signed-in user's, as the
 * cashier view writes them.
 */
package com.didi.payment.base.view.webview.fusion.model;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FusionBridgeModule {
    /** The name the page reaches the module under. */
    public static final String JS_NAME = "FusionBridge";
    public static String PHONE = "";
    public static String UID = "";

    private final Map<String, Function> functions = new HashMap<>();

    /** A native function a page may call: its JSON arguments in, a JSON answer (or null) out. */
    public abstract static class Function {
        public abstract JSONObject handleJsCall(JSONObject params);
    }

    /** The same, written as execute by the screens that name it so. */
    public abstract static class BridgeFunction extends Function {
        public abstract JSONObject execute(JSONObject params);

        @Override
        public JSONObject handleJsCall(JSONObject params) {
            return execute(params);
        }
    }

    public void addFunction(String name, Function function) {
        functions.put(name, function);
    }

    @JavascriptInterface
    public String invoke(String name, String params) {
        Function function = functions.get(name);
        if (function == null) {
            return "";
        }
        JSONObject args;
        try {
            args = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            args = new JSONObject();
        }
        JSONObject answer = function.handleJsCall(args);
        return answer == null ? "" : answer.toString();
    }
}
