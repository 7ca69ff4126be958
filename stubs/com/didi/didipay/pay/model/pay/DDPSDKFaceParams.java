/*
 * Part of the wallet SDK (com.didi.didipay.pay.model.pay, outside code; written from its callers):
 * what a face check of the wallet is applied for with: the scene it is used in, the client and
 * the app it comes from.
 */
package com.didi.didipay.pay.model.pay;

public class DDPSDKFaceParams extends AbsParams {

    public String usageScene;
    public String clientSource;
    public String appSource;
}
