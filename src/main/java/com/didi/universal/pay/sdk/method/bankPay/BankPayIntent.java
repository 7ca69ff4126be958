package com.didi.universal.pay.sdk.method.bankPay;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

/**
 * The bank's pay page, a web page proxy the service registry lists beside the coupon and
 * enterprise pages: shown by the pay web screen (WebActivityIntent.target). The bank's return
 * comes back through SchemeActivity.
 */
public class BankPayIntent extends AbsPlatformWebPageProxy {
    public BankPayIntent() {
        WebActivityIntent.target(this);
    }
}
