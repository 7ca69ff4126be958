/*
 * Stand-in for app.card.util.CardTextUtils, text helpers of the payment SDK (outside code that no
 * registry serves). Written from its callers (part pay).
 */
package app.card.util;

import android.content.Context;

public class CardTextUtils {

    public static String removeSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The digits of a card number, without spaces or dashes. */
    public static String normalizeCardNumber(String number) {
        return number == null ? "" : number.replaceAll("[\\s-]", "");
    }
}
