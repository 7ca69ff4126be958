/* Part of the card SDK's model (outside code, written from its callers CreditCardFacade,
 * CreditCardDispatcher, BindCardCallback, BindCardFragmentCallback, CardFormManager, SignPresenter
 * and GlobalCreditCardAddActivity): what the global card add page is opened with, from the
 * caller's add-card param and the server's sign config. */
package com.didi.payment.creditcard.global.model;

import java.io.Serializable;

public class SignCardParam implements Serializable {

    public int bindType;
    public String orderId;
    public String productLine;
    public boolean isSignAfterOrder;
    /** The card number rule set's name (the sign config's validator_name). */
    public String apolloName;
    /** The refused card ranges' rule set name (the sign config's black_card_name). */
    public String blackCardApolloName;
    public String noticeMsg;
    public boolean isSupportOcr;
    public boolean isSupportOcrVerify;
    public String vendorType;

    /**
     * As in the china card add: "master" binds through the card gateway's session (the card data
     * encrypted under the session), every other vendor signs with the server's public key.
     */
    public boolean needPublicKey() {
        return !"master".equals(vendorType);
    }
}
