/* Part of the card SDK's model (outside code): the server's key for the card fields. */
package com.didi.payment.creditcard.china.model.bean;

public class PublicKeyInfo {

    public int errNo;
    public String errMsg;
    public String publicKey;
}
