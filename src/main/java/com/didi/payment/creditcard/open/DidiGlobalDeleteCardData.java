package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * 删卡入参: the card whose sign is to be cancelled (its index, number and expiry, as its detail
 * page shows them).
 */
public class DidiGlobalDeleteCardData {

    public static class DeleteCardParam implements Serializable {
        public String cardIndex;
        public String cardNo;
        public String expiryDate;
    }
}
