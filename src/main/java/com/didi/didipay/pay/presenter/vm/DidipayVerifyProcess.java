/*
 * Enumerates two verification steps: a password entry and a biometric check.
 */
package com.didi.didipay.pay.presenter.vm;

public enum DidipayVerifyProcess {
    PWD,
    BIOMETRIC
}
