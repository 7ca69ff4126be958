/*
 * Stand-in for com.didi.didipay.pay.activity.DidipayMainActivity, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.activity;
public class DidipayMainActivity {}
