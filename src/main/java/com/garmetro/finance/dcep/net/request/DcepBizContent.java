/*
 * Serializable holder of request fields: wallet id, order and sequence numbers, pay ticket, two
 * bank codes, timestamp and a nested DcepSecurityElement. Fields are public and also reachable
 * through getters and setters, so both paths read and write the same value. @Keep stops shrinking
 * tools from removing or renaming the members.
 */
package com.garmetro.finance.dcep.net.request;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DcepBizContent implements Serializable {
    /**
     * 关联钱包 ID
     */
    public String bindedWalletId;

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 序列号
     */
    public String seqNo;

    /**
     * 支付信息
     */
    public String payTicket;

    /**
     * No format is checked here; the setters store whatever string they get, including null.
     */
    public String bankCode;

    public String payerBankCode;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 验证码
     */
    public DcepSecurityElement securityElement;

    /**
     * Each accessor only reads or writes its matching field; nothing is validated or derived.
     */
    public String getBankCode() {
        return bankCode;
    }

    public String getBindedWalletId() {
        return bindedWalletId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public String getPayerBankCode() {
        return payerBankCode;
    }

    public DcepSecurityElement getSecurityElement() {
        return securityElement;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBindedWalletId(String bindedWalletId) {
        this.bindedWalletId = bindedWalletId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }

    public void setPayerBankCode(String payerBankCode) {
        this.payerBankCode = payerBankCode;
    }

    public void setSecurityElement(DcepSecurityElement securityElement) {
        this.securityElement = securityElement;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
