/*
 * Part of the wallet SDK (com.didi.didipay.pay, outside code; written from its callers): what the
 * host app tells the wallet about the user's business context, the city the user is in.
 */
package com.didi.didipay.pay;

public interface IBizParam {
    String cityId();
}
