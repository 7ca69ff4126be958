/*
 * DidipayBaseResponse: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.net.response;
public class DidipayBaseResponse {}
