/*
 * Describes one line of the payment breakdown that DidipayResultInfo.getPayTypeDetail parses from
 * its JSON text, with all four values kept as strings.
 */
package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayTypeDetail implements Serializable {
    /**
     * bank_card_des : 招商银行(2345)
     * detail_amount : -259
     * detail_type : 0
     * is_discount : 1
     */

    @SerializedName("bank_card_des")
    public String bankCardDes;
    /**
     * Gson's string reading also accepts a JSON number, so both -259 and "-259" land here as the
     * string "-259"; any arithmetic needs the caller to parse it.
     */
    @SerializedName("detail_amount")
    public String detailAmount;
    @SerializedName("detail_type")
    public String detailType;
    @SerializedName("is_discount")
    public String isDiscount;

    public String getBankCardDes() {
        return bankCardDes;
    }

    public String getDetailAmount() {
        return detailAmount;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    @Override
    public String toString() {
        return "PayTypeDetail{" +
                "bankCardDes='" + bankCardDes + '\'' +
                ", detailAmount='" + detailAmount + '\'' +
                ", detailType='" + detailType + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                '}';
    }
}
