package com.didi.payment.creditcard.open.auth;

import java.io.Serializable;

/**
 * What a card's 3-D Secure check needs (DidiCreditCardTask.auth): the bank's redirect page as
 * HTML, and the url the bank sends the page to once the check is done.
 */
public class DDCreditCardAuthParam implements Serializable {
    public String _3DsRedirectHtml;
    public String redirectUrl;
}
