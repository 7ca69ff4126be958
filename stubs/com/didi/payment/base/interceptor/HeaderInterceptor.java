/*
 * Stand-in for com.didi.payment.base.interceptor.HeaderInterceptor, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.interceptor;
public class HeaderInterceptor {}
