/* Stand-in for the cashier SDK's text helper (outside code, written from its callers): an amount as
 * the cashier shows it (thousands separators, two decimals, as RollNumberTextView.formatDecimal),
 * and a typed pay password kept to its digits (PasswordInputFilter). */
package com.didi.universal.pay.sdk.util;

import java.text.DecimalFormat;

public final class UnipayTextUtil {
    private UnipayTextUtil() {
    }

    public static String valueOf(float amount) {
        return new DecimalFormat(",##0.00").format(amount);
    }

    public static String cleanPassword(String typed) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
