/*
 * Plain stand-in for QQ wallet's open API (a billing service, not rebuilt; no registry serves it):
 * QQ is not installed on this host, so no payment request is ever handed on.
 */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class IOpenApi {

    public void execApi(PayApi request) {
        // not installed: the request goes nowhere and no answer comes back
    }

    public boolean isMobileQQInstalled() {
        return false;
    }

    public boolean isMobileQQSupportApi(String api) {
        return false;
    }
}
