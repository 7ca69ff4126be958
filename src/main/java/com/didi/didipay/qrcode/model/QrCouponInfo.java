package com.didi.didipay.qrcode.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券信息: a coupon used for a code payment, its name and the amount it took off.
 */
public class QrCouponInfo implements Serializable {

    // 优惠名称
    @SerializedName("name")
    public String name;

    // 优惠金额
    @SerializedName("amount")
    public String amount;

    /** As the pay status's query string lists it: {"name":"...","amount":"..."}. */
    @Override
    public String toString() {
        return "{\"name\":\"" + (name == null ? "" : name) + "\",\"amount\":\"" + (amount == null ? "" : amount) + "\"}";
    }
}
