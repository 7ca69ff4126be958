/* Part of the bank card OCR SDK stand-in (outside code): the text read from a card. */
package com.didi.aoe.bankocr.model;

public class RecongnitionInfo {

    public String cardNumber;
    public String validDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getValidDate() {
        return validDate;
    }
}
