/*
 * Stand-in for QQ wallet's pay request (a billing service, not rebuilt; no registry serves it): the
 * fields that the callers fill, and the completeness check they make before handing it on.
 */
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String pubAcc;
    public String pubAccHint;
    public String tokenId;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sigType;
    public String sig;

    /** A request can be sent once it names the app, the order token, the merchant and a signature. */
    public boolean checkParams() {
        return notEmpty(appId) && notEmpty(serialNumber) && notEmpty(callbackScheme) && notEmpty(tokenId)
                && notEmpty(nonce) && timeStamp > 0 && notEmpty(bargainorId) && notEmpty(sigType) && notEmpty(sig);
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
