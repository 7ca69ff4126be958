/*
 * Part of the wallet SDK (com.didi.didipay.pay.model.pay, outside code; written from its callers):
 * the params of a wallet page opened by its type.
 */
package com.didi.didipay.pay.model.pay;

public class DDPSDKPageParams extends AbsParams {

    public PageType pageType;
}
