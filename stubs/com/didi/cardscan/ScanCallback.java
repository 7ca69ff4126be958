package com.didi.cardscan;

/**
 * Stand-in for the bank-card scanning SDK (outside code, an OCR engine): told the result of one
 * scan.
 */
public interface ScanCallback {

    void onScanResult(CardScanResult result);
}
