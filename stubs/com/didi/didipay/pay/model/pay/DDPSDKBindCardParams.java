/*
 * Stand-in for com.didi.didipay.pay.model.pay.DDPSDKBindCardParams, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.model.pay;
public class DDPSDKBindCardParams {}
