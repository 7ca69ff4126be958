/* Part of the security (shield) SDK's API (outside code by this product's maker, written from its
 * callers): the cipher library the SDK works with. */
package com.didi.mfe.shield.constant;

public enum ShieldEnum {
    TENCENT
}
