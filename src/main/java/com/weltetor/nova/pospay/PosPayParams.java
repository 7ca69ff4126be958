package com.weltetor.nova.pospay;

/**
 * The POS order that PosPayActivity shows, read with Gson from its "pos_params" extra: the order
 * number, the amount in cents, the QR code's content and the trade id its pay status is queried by.
 */
public class PosPayParams {
    public String orderId;
    public long payAmount;
    public String qrCode;
    public String outTradeId;
}
