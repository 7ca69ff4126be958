/* Part of the card SDK's model (outside code, written from its callers): what the card add page is
 * opened with, from the caller's DidiAddCardData.Param and the server's sign config. */
package com.didi.payment.creditcard.china.model;

import com.didi.payment.creditcard.open.feature.DidiAddCardData;

/** The caller's fields come from DidiAddCardData.Param; the sign config's stand below. */
public class AddCardActivityParam extends DidiAddCardData.Param {

    /** The card number rule set's name (the sign config's validator_name). */
    public String apolloName;
    public String noticeMsg;
    public boolean isSupportOcr;
    public boolean isSupportOcrVerify;
    public String safeMsg;
    /** "master" binds through the card gateway's session; others with the server's public key. */
    public String vendorType;
    public String topTipsMsg;
}
