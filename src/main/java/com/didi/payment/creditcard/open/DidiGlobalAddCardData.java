package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * 绑卡入参: what a caller adds a card for (bind type, order, product line, whether the card signs
 * after the order) and whether the server's sign config is awaited behind a loading view.
 */
public class DidiGlobalAddCardData {

    public static class AddCardParam implements Serializable {
        public int bindType;
        public String orderId;
        public String productLine;
        public boolean isSignAfterOrder;
        public boolean isShowLoading;
    }
}
