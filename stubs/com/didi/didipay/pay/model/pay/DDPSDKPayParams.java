/*
 * Part of the wallet SDK's page params (written from its callers): the params of a wallet pay,
 * with the token and extra info every page is opened with (the extra info starts empty: a page's
 * bridge adds its source URL to it), and the merchant's signed order.
 */
package com.didi.didipay.pay.model.pay;

import java.util.HashMap;

public class DDPSDKPayParams extends AbsParams {

    public String prepay_id;
    public String merchant_id;
    public String out_trade_no;
    public String noncestr;
    public String timestamp;
    public String device_no;
    public String sign;
    public String sign_type;

    public DDPSDKPayParams() {
        extInfo = new HashMap<>();
    }
}
