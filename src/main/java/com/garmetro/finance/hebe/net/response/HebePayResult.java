/*
 * Serializable record of a payment outcome: trade and order ids, a result string and three long
 * amounts, with plain getters and setters that only read or assign.
 */
package com.garmetro.finance.hebe.net.response;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape; adding
 * or changing members breaks reading earlier serialized forms.
 */
@Keep
public class HebePayResult implements Serializable {
    public String tradeId;
    public String orderId;
    public String payResultEnum;
    /**
     * The three amounts are stored independently; nothing enforces actualAmount being equal to
     * amount minus discountAmount.
     */
    public long amount;
    public long actualAmount;
    public long discountAmount;

    public long getActualAmount() {
        return actualAmount;
    }

    public long getAmount() {
        return amount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayResultEnum() {
        return payResultEnum;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setActualAmount(long actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayResultEnum(String payResultEnum) {
        this.payResultEnum = payResultEnum;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
