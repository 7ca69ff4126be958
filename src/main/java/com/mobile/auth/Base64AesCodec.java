/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encryptAes encrypts UTF-8 text and passes the bytes to base64Encode. decryptAes
 * reverses this: base64Decode runs b64ToStream into a byte buffer, then the bytes are decrypted
 * and read back as UTF-8. Both AES methods log any failure and return null, while decoding throws
 * RuntimeException on bad input.
 */
package com.mobile.auth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Base64AesCodec {
    /**
     * Maps one Base64 character to its 6-bit value, e.g. 'a' gives 0 + 26 = 26 and '9' gives 9 +
     * 52 = 61. Padding '=' counts as 0, so it adds no bits to a group. Any other character,
     * whitespace included, throws.
     */
    public static int base64Value(char c) {
        int result;
        if ('A' <= c && c <= 'Z') {
            result = c - 'A';
        } else if ('a' <= c && c <= 'z') {
            result = c - 'a' + 26;
        } else if ('0' <= c && c <= '9') {
            result = c - '0' + 52;
        } else if (c == '+') {
            result = 62;
        } else if (c == '/') {
            result = 63;
        } else if (c == '=') {
            result = 0;
        } else {
            throw new RuntimeException("unexpected code: " + c);
        }
        return result;
    }

    public static String encryptAes(String data, String secret) {
        try {
            // The key is the secret's bytes in the default charset, so it must be 16, 24 or 32
            // bytes long or init fails. The IV matches the one in decryptAes, which lets
            // decryptAes reverse this output.
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return base64Encode(encrypted);
        } catch (Exception e) {
            AuthLogger.error(ExceptionFormatter.format(e));
        }
        return null;
    }

    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Writes four alphabet characters per full 3-byte group, then handles one or two leftover
     * bytes with '=' padding.
     */
    public static String base64Encode(byte[] in) {
        StringBuffer ret = new StringBuffer((in.length * 3) / 2);
        int sixtet;
        final int size = in.length;
        sixtet = 0;
        int lineBreak = 0;
        boolean primaryContinue;
        do {
            primaryContinue = false;
            int numLineBreak = 0 + size;
            // Stops once fewer than three bytes remain. With 5 bytes, for example, index 0 passes;
            // at index 3 the check 3 > 2 ends the loop and leaves two bytes for the tail.
            if (sixtet > numLineBreak - 3) {
                break;
            }
            int i = 0;
            i |= in[sixtet++] & 0xff;
            i <<= 8;

            i |= in[sixtet++] & 0xff;
            i <<= 8;

            i |= in[sixtet++] & 0xff;

            ret.append(alphabet[(i >> (3 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (2 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (1 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (0 * 6)) & 0x3f]);
            // a space after every 15 groups
            if (lineBreak++ >= 14) {
                lineBreak = 0;
                ret.append(" ");
            }
            primaryContinue = true;
        } while (primaryContinue);

        final int numLineBreak = 0 + size;
        if (sixtet == numLineBreak - 2) {
            int i = 0;
            i |= (in[sixtet++] & 0xff) << 16;
            i |= (in[sixtet++] & 0xff) << 8;
            ret.append(alphabet[(i >> (3 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (2 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (1 * 6)) & 0x3f]);
            ret.append("=");

        } else if (sixtet == numLineBreak - 1) {
            int i = 0;
            i |= (in[sixtet++] & 0xff) << 16;
            ret.append(alphabet[(i >> (3 * 6)) & 0x3f]);
            ret.append(alphabet[(i >> (2 * 6)) & 0x3f]);
            ret.append("==");
        }
        return ret.toString();
    }

    /**
     * Skips characters at or below space, then decodes four characters into up to three bytes. A
     * '=' in the third or fourth place ends decoding early, and a group cut short by the end of
     * the string throws StringIndexOutOfBoundsException.
     */
    public static void b64ToStream(String s, OutputStream os) throws IOException {
        int len = s.length();
        int cPos = 0;
        while (true) {
            int c;
            while (cPos < len) {
                while (cPos < len && s.charAt(cPos) <= ' ') {
                    ++cPos;
                }

                if (cPos == len) {
                    return;
                }

                int tri = (base64Value(s.charAt(cPos)) << 18) + (base64Value(s.charAt(cPos + 1)) << 12) + (base64Value(s.charAt(cPos + 2)) << 6) + base64Value(s.charAt(cPos + 3));
                c = tri >> 16 & 255;
                os.write(c);
                if (s.charAt(cPos + 2) == '=') {
                    return;
                }

                c = tri >> 8 & 255;
                os.write(c);
                if (s.charAt(cPos + 3) == '=') {
                    return;
                }

                c = tri & 255;
                os.write(c);
                cPos += 4;
            }

            return;
        }
    }

    /**
     * Any decoding error is rethrown as a RuntimeException with no message or cause.
     */
    public static byte[] base64Decode(String b64) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            b64ToStream(b64, baos);
        } catch (Throwable t) {
            throw new RuntimeException();
        }

        byte[] baResult = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception x) {
            AuthLogger.error(ExceptionFormatter.format(x));
        }

        return baResult;
    }

    public static String decryptAes(String encrypted, String secret) {
        try {
            // A decode error is also caught below and logged, so a wrong secret or corrupt text
            // returns null.
            byte[] decoded = base64Decode(encrypted);
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec("0000000000000000".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            decoded = cipher.doFinal(decoded);
            String result = new String(decoded, "UTF-8");
            return result;
        } catch (Exception ex) {
            AuthLogger.error(ExceptionFormatter.format(ex));
        }
        return null;
    }
}
