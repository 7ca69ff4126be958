package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The QQ wallet's part of a prepay answer: the app id and the signed order QQPayMethod hands to
 * QQ (token, merchant, signature, nonce).
 */
public class QQPayModel implements Serializable {
    public String appId;
    public String tokenId;
    public String bargainorId;
    public String sign;
    public String nonce;
}
