package com.didi.didipay.pay.view.keyboard;

/**
 * What a secure keyboard reports: a key typed, a key deleted, the keyboard drawn, and a security
 * check that failed (its type and message).
 */
public interface IDidipayKeyboard {

    void onClick();

    void delete();

    void renderFinish();

    void checkSecurityError(int type, String message);
}
