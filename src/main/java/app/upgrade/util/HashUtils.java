package app.upgrade.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Short hashes for the upgrade reports: an MD5 text, a piece of it, and that piece encoded. */
public final class HashUtils {
    private HashUtils() {}

    /** The MD5 of the text as lower-case hex, or an empty string. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The characters from start to end (exclusive), as far as the text reaches. */
    public static String shorten(int start, int end, String text) {
        int from = Math.min(start, text.length());
        return text.substring(from, Math.max(from, Math.min(end, text.length())));
    }

    /** The text in URL-safe Base64, without padding or line breaks. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
