/*
 * Holds one scan's recognized card number and its captured image.
 */
package cardscan.model;

import android.graphics.Bitmap;

public class ScanResult {

    public String cardNumber;

    /** 扫卡结果图 */
    public Bitmap cardImage;
}
