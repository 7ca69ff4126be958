/*
 * Part of the wallet SDK's page params (written from its callers): the params of a wallet pay,
 * with the token and extra info every page is opened with, and the merchant's prepay id.
 */
package com.didi.didipay.pay.model.pay;

public class DDPSDKPayParams extends AbsParams {

    public String prepay_id;
}
