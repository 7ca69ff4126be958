/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the enterprise pay page, a
 * web page shown by the pay web screen (WebProxyActivity picks this proxy by its class name).
 */
package com.didi.universal.pay.biz.hybird;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

public class UniversalEnterprisePayIntent extends AbsPlatformWebPageProxy {
    public UniversalEnterprisePayIntent() {
        WebActivityIntent.target(this);
    }
}
