/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): what a status poll waits
 * for: a payment, a plain query, or a guaranty.
 */
package com.didi.universal.pay.biz.model;

public enum PollState {
    PAYING,
    QUERY,
    GUARANTY,
    OTHER
}
