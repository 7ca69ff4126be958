/*
 * Builds a SHA-1 signature over key=value pairs for WeChat pay requests: signParams joins the
 * pairs and sha1Hex hashes and hex-encodes the text.
 */
package app.pay;

import android.util.Pair;

import java.security.MessageDigest;
import java.util.List;

/**
 * @description: 微信 签名 工具
 */
public class PaySignUtil {
    public PaySignUtil() {
    }

    /**
     * Joins the pairs in list order as k1=v1&k2=v2 with no trailing ampersand, and null parts
     * print as null. The list must hold at least one pair, since the last one is read after the
     * loop.
     */
    public static String signParams(List<Pair> params) {
        StringBuilder stringBuilder = new StringBuilder();

        int i;
        for(i = 0; i < params.size() - 1; ++i) {
            stringBuilder.append(params.get(i).first);
            stringBuilder.append('=');
            stringBuilder.append(params.get(i).second);
            stringBuilder.append('&');
        }

        stringBuilder.append(params.get(i).first);
        stringBuilder.append('=');
        stringBuilder.append(params.get(i).second);
        return sha1Hex(stringBuilder.toString());
    }

    /**
     * Returns null for null or empty input and for any digest failure; otherwise it returns 40
     * lowercase hex characters of the SHA-1 of the platform-default-charset bytes.
     */
    public static String sha1Hex(String input) {
        if (input != null && input.length() != 0) {
            char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                messageDigest.update(input.getBytes());
                byte[] bytes = messageDigest.digest();
                int length = bytes.length;
                char buf[] = new char[length * 2];
                int i = 0;
                for (int b = 0; b < length; b++) {
                    byte value = bytes[b];
                    // The mask undoes sign extension: byte 0xA3 becomes int 0xFFFFFFA3, which is
                    // shifted and masked to 0xA, giving 'a' and then '3'.
                    buf[i++] = HEX_DIGITS[(value >>> 4) & 0xf];
                    buf[i++] = HEX_DIGITS[value & 0xf];
                }
                return new String(buf);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
