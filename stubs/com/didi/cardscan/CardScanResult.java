package com.didi.cardscan;

/**
 * Stand-in for the bank-card scanning SDK (outside code, an OCR engine): the result of one scan.
 * resultCode 0 is a recognized card, 1 a scan the user cancelled, anything else a failure.
 */
public class CardScanResult {

    public static final int SUCCESS = 0;
    public static final int CANCELLED = 1;
    public static final int FAILED = 2;

    public final int resultCode;
    public final String cardNumber;
    public final String expiryMonth;
    public final String expiryYear;

    public CardScanResult(int resultCode, String cardNumber, String expiryMonth, String expiryYear) {
        this.resultCode = resultCode;
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }
}
