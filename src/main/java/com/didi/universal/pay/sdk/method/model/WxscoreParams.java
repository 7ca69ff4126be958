package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * WeChat pay score's part of a prepay answer: the app id, the business view's type and the signed
 * order WXZFFPayMethod puts in its query.
 */
public class WxscoreParams implements Serializable {
    public String appid;
    public String miniprogram_businesstype;
    public String mch_id;
    public String mMackage;
    public String timestamp;
    public String nonce_str;
    public String sign_type;
    public String sign;
}
