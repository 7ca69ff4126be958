/* Stand-in for the cashier SDK's text helper (outside code, written from its callers
 * RollNumberTextView and its animation listeners): a fee text whose number is drawn at a scale of
 * the text around it (the currency and unit stay at the view's size), and the number found in a fee
 * text. */
package app.unipay.universal.onecar.util.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScaledTextSpan extends SpannableString {
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static final Pattern SHOWN_NUMBER = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    public ScaledTextSpan(CharSequence text) {
        super(text);
    }

    /** Draws the number at {@code scale} times the size of the text around it. */
    public void setScale(float scale) {
        Matcher m = SHOWN_NUMBER.matcher(this);
        if (m.find()) {
            setSpan(new RelativeSizeSpan(scale), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The number of a text without thousands separators: "¥12.50" gives "12.50"; none gives "". */
    public static String extractNumber(String text) {
        return find(NUMBER, text);
    }

    /** The number as the text shows it, separators included: "¥1,234.50" gives "1,234.50". */
    public static String getNumberPart(String text) {
        return find(SHOWN_NUMBER, text);
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group() : "";
    }
}
