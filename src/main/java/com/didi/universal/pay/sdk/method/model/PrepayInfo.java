package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The prepay answer a pay method pays with: its result type (the platform's own methods complete at
 * once for most types; -1 asks for the wallet password first) and the channel's own parameters.
 */
public class PrepayInfo implements Serializable {
    public int resultType;
    /** Alipay's order: an Alipay address to open, or the order string its SDK pays. */
    public String zfbParams;
    public QQPayModel qqParams;
    public WeixinPayModel weixinParams;
    public WxscoreParams wxscore_params;
}
