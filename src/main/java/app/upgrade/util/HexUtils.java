/*
 * Turns a byte array into lower-case hex, two characters per byte.
 */
package app.upgrade.util;

/** Writes bytes as lower-case hexadecimal text. */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {}

    public static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits a negative byte keeps after the shift: 0xFF is -1, -1
            // >> 4 is still -1, and & 0xF gives 15, so it prints as ff.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
