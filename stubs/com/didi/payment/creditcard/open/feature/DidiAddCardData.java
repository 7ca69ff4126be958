/* Part of the card SDK's open API (outside code, written from its callers): what a caller asks the
 * card add flow for. */
package com.didi.payment.creditcard.open.feature;

import java.io.Serializable;

public class DidiAddCardData {

    public static class Param implements Serializable {
        public boolean isNeedQueryResult;
        public int bindType;
        public String orderId;
        public String productLine;
        public boolean isSignAfterOrder;
        /** Which server: 1 and 2 the fixed card gateway, others the configured pay server. */
        public int domain;
        public String protocolUrl;
        public int channelId = 150;
    }
}
