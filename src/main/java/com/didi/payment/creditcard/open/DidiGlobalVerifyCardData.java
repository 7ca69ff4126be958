package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * 绑卡验证入参: the card to verify by a small withdrawal (its index and number, whose last four
 * digits the page's messages show) and the product it is verified for.
 */
public class DidiGlobalVerifyCardData {

    public static class VerifyCardParam implements Serializable {
        public String cardIndex;
        public String cardNo;
        public String productId;
    }
}
