/*
 * Holds one page callback and reports app visibility through it: appState 1 when told the app went
 * to the background, 0 when it returns to the foreground.
 */
package com.garmetro.garvilix.hybrid.module;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 桥接运行状态管理
 */
@ModuleName("DidiBridgeAdapter")
public class RunningStateModule extends AbstractHybridModule {

    /**
     * Null until viewIsBackground is called; both state methods do nothing while it is null.
     */
    public JsCallback2 mRunningStateListener;

    public RunningStateModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    public void onRunningInBackground() {
        if (null != mRunningStateListener) {
            mRunningStateListener.onCallBack(new JSONObject(
                    Collections.<String, Object>singletonMap("appState", 1)
            ));
        }
    }

    public void onRunningInForeground() {
        if (null != mRunningStateListener) {
            mRunningStateListener.onCallBack(new JSONObject(
                    Collections.<String, Object>singletonMap("appState", 0)
            ));
        }
    }

    /**
     * A later registration replaces the earlier one, and a null callback stops the reports.
     */
    @BridgeMethod("viewIsBackground")
    public void setRunningStateChangeListener(JSONObject jsonObject, final JsCallback2 callback2) {
        this.mRunningStateListener = callback2;
    }

}
