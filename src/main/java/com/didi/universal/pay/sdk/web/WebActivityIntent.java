package com.didi.universal.pay.sdk.web;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

/**
 * A web page of the cashier (agreement, fee detail, reward page): shown by WebProxyActivity, which
 * picks the registered proxy named by the "proxy_class" extra.
 */
public class WebActivityIntent extends AbsPlatformWebPageProxy {
    public WebActivityIntent() {
        target(this);
    }

    /**
     * Points a web page intent of the cashier at WebProxyActivity, naming its proxy class. The
     * screen's class name is also the action: the cashier screens' interceptors start an intent by
     * the class its action names.
     */
    public static void target(AbsPlatformWebPageProxy intent) {
        intent.setClassName("com.garmetro.garvilix", "com.didi.universal.pay.sdk.web.WebProxyActivity");
        intent.setAction("com.didi.universal.pay.sdk.web.WebProxyActivity");
        intent.putExtra("proxy_class", intent.getClass().getName());
    }
}
