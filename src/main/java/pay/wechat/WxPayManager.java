/*
 * Holds the shared pay callback and registered app id that the clients and WxResponseHandler read;
 * the instance comes from InstanceRegistry, keyed by this class. Setting a callback also installs
 * a new WxResponseHandler bound to this manager in WxHandlerRegistry.
 */
package pay.wechat;

import app.wxapi.WxHandlerRegistry;

import pay.api.WXPayCallback;
import pay.util.InstanceRegistry;

public class WxPayManager {
    public WXPayCallback payCallback = null;
    public String appId;

    /**
     * WxResponseHandler reads the callback through this at response time, so a callback replaced
     * later is still the one called.
     */
    public static WXPayCallback callbackOf(WxPayManager manager)
    {
        return manager.payCallback;
    }

    public static WxPayManager getInstance()
    {
        return InstanceRegistry.get(WxPayManager.class);
    }

    public static void clearInstance()
    {
        InstanceRegistry.remove(WxPayManager.class);
    }

    public WXPayCallback getPayCallback(){
        return payCallback;
    }

    public void registerCallback(WXPayCallback callback) {
        payCallback = callback;
        // Runs even when callback is null, replacing the registered handler each time.
        WxHandlerRegistry.setHandler(new WxResponseHandler(this));
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
