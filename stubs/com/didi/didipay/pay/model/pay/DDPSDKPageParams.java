/*
 * Part of the wallet SDK's page params (written from its callers): the params of one of the
 * wallet's pages or tasks, with the token and extra info every page is opened with.
 */
package com.didi.didipay.pay.model.pay;

public class DDPSDKPageParams extends AbsParams {

    public PageType pageType;
}
