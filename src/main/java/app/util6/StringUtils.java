/*
 * Static helpers for loosely formatted server strings: color parsing with a fallback, a
 * blank-or-"null" test, and adding an https scheme to icon URLs. Each accepts null input.
 */
package app.util6;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

public class StringUtils {

    public static int parseColorOrDefault(String color, @ColorInt int def) {
        try {
            if (!TextUtils.isEmpty(color)) {
                // A malformed value throws here, and the catch falls through to return def.
                return Color.parseColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static boolean isEmptyOrNullString(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        String lowCase = string.trim().toLowerCase();
        if ("null".equals(lowCase)) {
            return true;
        }
        return false;
    }

    public static String withHttpsScheme(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        if (icon.startsWith("http")) {
            return icon;
        }
        return "https:".concat(icon);
    }

}
