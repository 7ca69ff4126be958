/*
 * Stand-in for com.didi.payment.paymethod.server.bean.SignCancelResult, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.paymethod.server.bean;
public interface SignCancelResult {}
