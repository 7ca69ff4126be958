package com.didi.didipay.qrcode.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 付款码银行卡: a card the payment code pays with.
 */
public class QrCardInfo implements Serializable {

    // 银行简称
    @SerializedName("bank_name")
    public String bank_name;

    // 银行卡尾号
    @SerializedName("tail_number")
    public String tail_number;

    // 银行小图标
    @SerializedName("logo_mini")
    public String logo_mini;

    // 是否默认卡
    @SerializedName("is_default")
    public boolean is_default;

    /**
     * The bank's name with the card's tail number, e.g. "招商银行(1234)"; without a tail number
     * only the name.
     */
    public String getCardName() {
        if (TextUtils.isEmpty(tail_number)) {
            return bank_name;
        }
        return (bank_name == null ? "" : bank_name) + "(" + tail_number + ")";
    }
}
