/*
 * Stand-in for com.didi.didipay.pay.listenter.CardListViewCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.listenter;
public interface CardListViewCallback {}
