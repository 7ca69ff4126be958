/*
 * Stand-in for the foundation SDK's text helpers (outside code): the two checks the scheme
 * translator calls.
 */
package shared.foundation.tools.android.common.util;

import android.text.TextUtils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
