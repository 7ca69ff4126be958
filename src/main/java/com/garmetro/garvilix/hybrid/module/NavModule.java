/*
 * Maps page requests onto the container's title bar and back-key handling. Title bar calls pass an
 * action string, some text and a JS callback name to the container's UI update handler. Back-press
 * calls install or remove a BackPressCallback, and resetBack hands the request JSON back to the
 * container.
 */
package com.garmetro.garvilix.hybrid.module;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.bridge.BackPressCallback;
import app.hybrid.cache.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class NavModule extends AbstractHybridModule {

    public NavModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * 增加右上按钮
     */
    @BridgeMethod("addCornerButton")
    public void addCornerButton(JSONObject jsonObject, JsCallback2 callback2) {
        if (null != jsonObject) {
            // A missing btnName or jsCallback becomes an empty string.
            getHybridContainer().getUpdateUIHandler().updateUI("com.garmetro.garvilix.intent.action.SET_TITLE_BAR_RIGHT",
                    jsonObject.optString("btnName"), jsonObject.optString("jsCallback"));
        }
    }

    /**
     * 控制标题
     */
    @BridgeMethod("controllerTitle")
    public void controllerTitle(JSONObject jsonObject, JsCallback2 callback2) {
        // Has no null check, unlike addCornerButton, so jsonObject must be non-null.
        getHybridContainer().getUpdateUIHandler().updateUI("com.garmetro.garvilix.intent.action.ACTION_SET_TITLE_BAR_NAME",
                jsonObject.optString("title"), jsonObject.optString("jsCallback"));
    }


    /**
     * 终端处理物理返回键
     */
    @BridgeMethod({"requestBackPressedControl", "requestBackPressed", "setBackPressListener"})
    public void requestBackPressedControl(JSONObject jsonObject, JsCallback2 callback2) {
        // A missing or non-boolean listen key is printed and treated as false, which removes any
        // listener. getBoolean also accepts the strings "true" and "false".
        boolean listen = false;
        try {
            listen = jsonObject.getBoolean("listen");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getHybridContainer().setBackPressListener(listen ? new BackPressCallback(this, callback2) : null);
    }


    /**
     * 取消终端对返回键的控制
     */
    @BridgeMethod("cancelBackPressedControl")
    public void cancelBackPressedControl(JSONObject jsonObject, JsCallback2 callback2) {
        // Same effect as requestBackPressedControl with listen false.
        getHybridContainer().setBackPressListener(null);
    }

    @BridgeMethod("resetBack")
    public void resetBack(JSONObject jsonObject, final JsCallback2 callback2) {
        if (null == jsonObject) {
            return;
        }

        getHybridContainer().callbackJs(jsonObject);
    }

}
