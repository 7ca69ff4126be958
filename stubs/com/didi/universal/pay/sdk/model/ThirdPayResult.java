package com.didi.universal.pay.sdk.model;

/**
 * Cashier SDK (outside code, written from its callers): how a third-party pay app (Alipay, WeChat,
 * QQ wallet, the wallets) ended a payment. A pay method hands one of these to its callback, whose
 * business manager tracks its {@code result}.
 */
public class ThirdPayResult {
    public static final ThirdPayResult PAY_SUCCESS = new ThirdPayResult("success");
    public static final ThirdPayResult PAY_CANCEL = new ThirdPayResult("cancel");
    public static final ThirdPayResult PAY_FAIL = new ThirdPayResult("fail");
    /** The app answered "processing" or an unknown state: the order's status decides. */
    public static final ThirdPayResult PAY_UNKNOW = new ThirdPayResult("unknown");
    /** The app is not installed or cannot pay. */
    public static final ThirdPayResult NOT_SUPPORT = new ThirdPayResult("not_support");

    public final String result;

    public ThirdPayResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return result;
    }
}
