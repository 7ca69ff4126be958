package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * WeChat's part of a prepay answer: the signed app pay order WeixinPayMethod hands to WeChat.
 */
public class WeixinPayModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timestamp;
    public String packageName;
    public String sign;
}
