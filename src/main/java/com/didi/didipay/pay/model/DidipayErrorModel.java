/*
 * Lists known bank-card payment errors, each paired with a short description and a longer remark
 * in Chinese for display. In all four constants, errorCode is the same as the constant's own name.
 */
package com.didi.didipay.pay.model;

public enum DidipayErrorModel {
    /**
     * 账户状态异常
     */
    ACCT_STATUS_ABNORMAL("ACCT_STATUS_ABNORMAL","账户状态异常，请联系发卡行","银行反馈该卡状态异常，请联系发卡行确认，或使用其他卡支付"),

    /**
     * 交易金额超限
     */
    TRX_AMOUNT_SINGLE_EXCEED("TRX_AMOUNT_SINGLE_EXCEED","交易金额超限，请使用其他卡重试","支付金额超过银行卡交易限额，请使用其他卡支付，或联系发卡行调整限额"),
    /**
     * 交易金额超限
     */
    TRX_AMOUNT_DAY_EXCEED("TRX_AMOUNT_DAY_EXCEED","交易金额超出当日上限，请使用其他卡重试","支付金额超过银行卡单日交易限额，请使用其他卡支付，或联系发卡行调整限额"),
    /**
     * 交易金额超限
     */
    TRX_AMOUNT_MONTH_EXCEED("TRX_AMOUNT_MONTH_EXCEED"," 交易金额超出当月上限，请使用其他卡重试","支付金额超过银行卡单月交易限额，请使用其他卡支付，或联系发卡行调整限额")
    ;

    public String errorCode;
    /**
     * The short message, for example "账户状态异常，请联系发卡行" for ACCT_STATUS_ABNORMAL.
     */
    public String description;
    /**
     * The longer explanation that tells the user what to do next.
     */
    public String remark;

    DidipayErrorModel(String errorCode, String description, String remark) {
        this.errorCode = errorCode;
        this.description = description;
        this.remark = remark;
    }
}
