/* Part of the bank card OCR SDK stand-in (outside code): the scan's answer to its listener. */
package com.didi.aoe.ocr;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;

public class BankcardInfo {

    private int state;
    private String cardNumber;
    private String expiryDate;
    private VisionImage image;
    private String imageUri;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setImage(VisionImage image) {
        this.image = image;
    }

    public void setCardNumberDetectInfo(DetectInfo info) {
    }

    public void setCardExpiryDateDetectInfo(DetectInfo info) {
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
