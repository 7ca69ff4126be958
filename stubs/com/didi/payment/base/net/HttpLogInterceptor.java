/*
 * Stand-in for com.didi.payment.base.net.HttpLogInterceptor, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.net;
public class HttpLogInterceptor {}
