package com.didi.didipay.pay.function;

/**
 * The wallet's secure keyboards: the normal (RSA) one and the one that encrypts with the national
 * (SM) algorithms.
 */
public interface IDidipayKeyBoardService {
}
