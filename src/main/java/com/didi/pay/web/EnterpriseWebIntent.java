/*
 * Hosts a page that, when it calls rearUseCarReasonBack on the JS bridge, sends a local broadcast
 * with action "com.didi.pay.enterprise" and closes the hosting activity.
 */
package com.didi.pay.web;

import android.content.Intent;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

import f.e.i.f.JsBridge;
import f.e.j0.b.l.PayLogger;
import f.f.h.f.c.ProvidesService;

import java.util.HashMap;

import org.json.JSONObject;

@Keep
@ProvidesService(AbsPlatformWebPageProxy.class)
public class EnterpriseWebIntent extends WebActivityIntent {

    public static final String MODULE = "EnterpriseWebIntent";

    /**
     * 用车事由页返回时关闭页面并发送广播
     */
    public class RearUseCarReasonCallback implements JsBridge.JsFunction {

        @Override
        public void call(String function, JSONObject params) {
            // The function name and params are ignored, so any invocation closes the page.
            finishWithResult();
        }
    }

    @Override
    public HashMap<String, JsBridge.JsFunction> getJsFunctions() {
        HashMap<String, JsBridge.JsFunction> functions = new HashMap<>();
        functions.put("rearUseCarReasonBack", new RearUseCarReasonCallback());
        return functions;
    }


    private void finishWithResult() {
        PayLogger.info("HummerPay", MODULE, "finishWithResult.");
        Intent intent = new Intent();
        // The broadcast carries only its action and no extras, so receivers learn only that the
        // page returned.
        intent.setAction("com.didi.pay.enterprise");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        mActivity.finish();
    }
}
