package com.didi.pay;

import java.io.Serializable;

/**
 * The pay parameters of a Hummer cashier page, as HummerPayBaseActivity copies them from the
 * caller's UniversalPayParams and the cashier pages set them.
 */
public class HummerPayParam implements Serializable {

    public String wxAppID;
    public String outTradeID;
    public String out_token;
    public int type;
    public String businessContent;
    public String sign;
    public String signType;
    public int productLine;
    public String orderID;
    public int area;
    public int terminalId;
    public String token;
    public String pageName;
    public String payInfo;
    public String tradeInfo;
    public String didipayChannelId;
    public String tcTerminal;
    public int v6x_version;
}
