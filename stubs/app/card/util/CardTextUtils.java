/*
 * Stand-in for app.card.util.CardTextUtils, text helpers of the payment SDK (outside code that no
 * registry serves): spaces taken out of a number, dp to pixels.
 */
package app.card.util;

import android.content.Context;

public class CardTextUtils {

    public static String removeSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** A typed number as digits alone: its grouping spaces taken out. */
    public static String normalizeCardNumber(String text) {
        return removeSpaces(text);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

}
