/*
 * Part of the wallet web SDK's bridge (outside code; written from its callers): a page's callback
 * for one bridge call. Calling it answers the page (DidipayJSBridgeAdapter hands the values to
 * the page's script as its callback's arguments).
 */
package com.didi.didipay.web.hybird.config;

public interface DidipayCallbackFunction {
    void onCallBack(Object... values);
}
