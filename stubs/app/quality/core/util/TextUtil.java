package app.quality.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the quality SDK's text helper (outside code). */
public final class TextUtil {
    private static final int MAX_LABEL = 64;

    private TextUtil() {
    }

    /** A text that holds something: not null, not blank, not the word "null". */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    /** A label cut to its last 64 characters (a class name keeps its simple end). */
    public static String trimLabel(String label) {
        if (label == null) return "";
        return label.length() <= MAX_LABEL ? label : label.substring(label.length() - MAX_LABEL);
    }

    public static String formatTime(Date time) {
        return time == null ? "" : new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(time);
    }
}
