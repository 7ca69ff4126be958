/* Stand-in for the page SDK's "Bridge" module base (outside code by this product's maker): the
 * page calls its methods; the app's subclass (WeexBridgeImpl) does the work. Its own methods:
 * trackEvent sends a page's event ({eventId, params}) to the tracking SDK, onBack keeps the page's
 * back handler that invokeOnBack calls. */
package com.didi.thanos.weex.extend.module;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.didichuxing.omega.sdk.Omega;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public abstract class BridgeModule extends WXModule {
    private JSCallback mBackHandler;

    public Context getContext() {
        return mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
    }

    @JSMethod
    public abstract void getLocationInfo(JSCallback callback);

    @JSMethod
    public abstract void getUserInfo(JSCallback callback);

    @JSMethod
    public abstract void launchNav(String param, JSCallback callback);

    @JSMethod
    public abstract void initEntrance(String param, JSCallback callback);

    @JSMethod
    public abstract void openURL(String url, JSCallback callback);

    @JSMethod
    public abstract void openWebViewURL(String url, JSCallback callback);

    @JSMethod
    public abstract void shareSlideUp(JSCallback callback);

    @JSMethod
    public void trackEvent(String param) {
        JSONObject event = JSON.parseObject(param);
        String eventId = event == null ? null : event.getString("eventId");
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        JSONObject params = event.getJSONObject("params");
        Omega.trackEvent(eventId, params == null ? null : params.getInnerMap());
    }

    @JSMethod
    public void onBack(JSCallback callback) {
        mBackHandler = callback;
    }

    /** The back key goes to the page's back handler, if it set one. */
    public boolean invokeOnBack() {
        if (mBackHandler == null) {
            return false;
        }
        mBackHandler.invokeAndKeepAlive(null);
        return true;
    }
}
