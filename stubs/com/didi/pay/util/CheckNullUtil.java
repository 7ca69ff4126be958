/*
 * Part of the pay SDK's stand-in (outside code that can't be had): null checks of the cashier's
 * required arguments.
 */
package com.didi.pay.util;

public final class CheckNullUtil {
    private CheckNullUtil() {
    }

    /** True when the array is null or any of its elements is. */
    public static boolean checkArrayEmpty(Object... values) {
        if (values == null) {
            return true;
        }
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }
}
