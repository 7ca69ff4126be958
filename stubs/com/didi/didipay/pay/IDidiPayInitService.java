/*
 * Part of the wallet SDK (com.didi.didipay.pay, outside code; written from its callers): the host
 * app's service that the wallet is set up with, found through the service registry.
 */
package com.didi.didipay.pay;

public interface IDidiPayInitService {
    IBizParam getBizParam();
}
