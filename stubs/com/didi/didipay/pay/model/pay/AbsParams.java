/*
 * Part of the wallet SDK's page params (com.didi.didipay.pay.model.pay, no file of it in the
 * program; written from its callers): what every wallet page is opened with, the user's wallet
 * token and the caller's extra info, which goes along with the page's requests and events.
 */
package com.didi.didipay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

public abstract class AbsParams implements Serializable {

    public String token;
    public Map<String, String> extInfo;
}
