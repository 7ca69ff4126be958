/* Part of the card SDK's model (outside code, written from its callers CreditCardFacade and
 * CreditCardDispatcher): the card the global card detail page opens with, to cancel its sign. */
package com.didi.payment.creditcard.global.model;

import java.io.Serializable;

public class CancelCardParam implements Serializable {

    public String cardIndex;
    public String cardNo;
    public String expiryDate;
}
