/* Part of the bank card OCR engine's stand-in (outside code): the text read off a card. */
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
