/*
 * Forwards JS network requests to an IMFENetworkService in three forms, get, post and postJson,
 * each taking a parameter map plus success and failure callbacks of type ViewFactory. None of the
 * methods returns a value to JS, so results reach the page only through whichever callback the
 * service invokes. Each call refreshes the static service field through ServiceProvider.obtain
 * before delegating.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.valrelin.service.IMFENetworkService;

import app.sdk.hybrid.js.value.ViewFactory;
import app.platform.core.locator.ServiceProvider;

import java.util.Map;

@Component("MFENetwork")
public class MFENetwork {

    public static IMFENetworkService mNetworkService;

    @JsMethod("get")
    public static void get(Map<String, Object> params, ViewFactory onSuccess, ViewFactory onFaild) {
        (mNetworkService = ServiceProvider.obtain(IMFENetworkService.class,mNetworkService)).get(params, onSuccess, onFaild);
    }

    @JsMethod("post")
    public static void post(Map<String, Object> params, ViewFactory onSuccess, ViewFactory onFaild) {
        (mNetworkService = ServiceProvider.obtain(IMFENetworkService.class,mNetworkService)).post(params, onSuccess, onFaild);
    }

    @JsMethod("postJson")
    public static void postJson(Map<String, Object> params, ViewFactory onSuccess, ViewFactory onFaild) {
       (mNetworkService = ServiceProvider.obtain(IMFENetworkService.class,mNetworkService)).postJson(params, onSuccess, onFaild);
    }

}
