package com.didi.universal.pay.sdk.net.model;

/**
 * Cashier SDK (outside code, written from its callers): a failed cashier request or payment, its
 * code (the server's errno, the HTTP status, or the cashier's own codes such as -1) and message.
 */
public class Error {
    public int code;
    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
