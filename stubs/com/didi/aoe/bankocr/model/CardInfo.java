/* Part of the bank card OCR SDK stand-in (outside code): what one frame found on a card. */
package com.didi.aoe.bankocr.model;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

public class CardInfo {

    public int cardCode;
    public DetectInfo cardDetectInfo;
    public DetectInfo numberDetectInfo;
    public DetectInfo dateDetectInfo;
    public RecongnitionInfo recognitionInfo;
    public String imageUri;

    public int getCardCode() {
        return cardCode;
    }

    public DetectInfo getCardDetectInfo() {
        return cardDetectInfo;
    }

    public DetectInfo getNumberDetectInfo() {
        return numberDetectInfo;
    }

    public DetectInfo getDateDetectInfo() {
        return dateDetectInfo;
    }

    public RecongnitionInfo getRecognitionInfo() {
        return recognitionInfo;
    }

    public String getImageUri() {
        return imageUri;
    }
}
