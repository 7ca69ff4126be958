/* Part of the card SDK's model (outside code): the card gateway session the server opened. */
package com.didi.payment.creditcard.china.model.bean;

public class MpgsSessionResp {

    public int errNo;
    public String errMsg;
    public String sessionId;
    public String apiVersion;
    public String merchantId;
}
