/*
 * Wraps Context string lookups, offers null-tolerant emptiness and equality checks, and turns
 * brace-marked text into highlighted HTML for Html.fromHtml.
 */
package app.util5;

import android.content.Context;
import android.text.Html;

import java.util.List;

public class StringUtils {
    public static String getString(Context context, int stringId) {
        return context.getString(stringId);
    }

    public static String getString(Context context, int stringId, Object... args) {
        return context.getString(stringId, args);
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Also treats the exact text "null" as blank, while " null " is not blank because only the
        // exact string matches. Whitespace-only input counts as blank after trim.
        return str == null || str.trim().length() <= 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() != 0;
    }


    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == str2) {
            return true;
        }
        // When str1 is null, str2 cannot be null here, because equal references already returned
        // true. So str2.equals(null) gives false without a NullPointerException.
        return str1 != null ? str1.equals(str2) : str2.equals(str1);
    }

    /**
     * to Highlight Html String
     *
     * @param str String
     * @return text in braces wrapped in a colored font tag, line breaks as {@code <br>}
     */
    public static String toHighlightHtml(String str) {
        // Blank input, including null, is returned unchanged. Otherwise each { opens a font tag,
        // each } closes it, and each newline becomes <br>; for example, "a{b}" followed by a
        // newline becomes a, then b wrapped in the colored font tag, then <br>.
        if (!isBlank(str)) {
            //color #ff8903
            return str.replace("{", "<font color='#ff8903'>").replace("}", "</font>").replace("\n", "<br>");
        } else {
            return str;
        }
    }

    public static CharSequence fromHtml(String htmlText) {
        return Html.fromHtml(toHighlightHtml(htmlText));
    }

}
