package com.didi.didipay.qrcode.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 付款码信息: the code to show (as QR code and barcode) and the user's bank cards.
 */
public class QrCodeInfo implements Serializable {

    // 付款码
    @SerializedName("qr_code")
    public String qr_code;

    // 银行卡列表
    @SerializedName("bank_card_list")
    public List<QrCardInfo> bank_card_list;
}
