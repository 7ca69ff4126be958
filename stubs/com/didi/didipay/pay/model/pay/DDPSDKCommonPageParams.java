/*
 * Part of the wallet SDK's page params (written from its callers): the params of the wallet's
 * common pages (card management, pay order setting, balance, quick pay), told apart by pageType.
 */
package com.didi.didipay.pay.model.pay;

public class DDPSDKCommonPageParams extends DDPSDKPageParams {
}
