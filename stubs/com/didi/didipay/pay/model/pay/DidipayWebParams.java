/*
 * Part of the wallet SDK (com.didi.didipay.pay.model.pay, outside code; written from its callers):
 * what the wallet's web page (DidipayWebActivity, extra "didipay_extra_key_model") is opened
 * with: the page's URL and which wallet page it is, beside the wallet token and extra info of
 * every wallet page.
 */
package com.didi.didipay.pay.model.pay;

public class DidipayWebParams extends AbsParams {

    public String url;
    public PageType pageType;

    /** The same as token, under the name the web page reads it. */
    public String ticket;
}
