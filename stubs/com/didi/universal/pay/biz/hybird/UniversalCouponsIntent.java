/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the coupon choice page, a
 * web page shown by the pay web screen (WebProxyActivity picks this proxy by its class name).
 */
package com.didi.universal.pay.biz.hybird;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

public class UniversalCouponsIntent extends AbsPlatformWebPageProxy {
    public UniversalCouponsIntent() {
        WebActivityIntent.target(this);
    }
}
