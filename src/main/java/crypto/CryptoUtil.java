/*
 * Static helpers for hex digests, Base64 decoding, packing and unpacking little-endian 32-bit
 * ints, and random strings, ints and array shuffles. readKey and readKeyStream both decode four
 * bytes through readInt and then apply the same fixed XOR mask. toBytes is the byte-level inverse
 * of readInt. No method keeps state between calls, and each random helper builds its own
 * java.util.Random.
 */
package crypto;

import android.util.Base64;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import lombok.SneakyThrows;

public class CryptoUtil {
    public static long SEED_A = 777855877777L;
    public static long SEED_B = 65637656371231L;

    public static int VALUE_C = 2;
    public static int VALUE_D = 67;
    public static int VALUE_E = 100;
    public static int VALUE_F = 96;
    public static int VALUE_G = 40;

    /**
     * Digests the UTF-8 bytes of src and renders each digest byte as exactly two lowercase hex
     * digits. Checked exceptions are rethrown as RuntimeException, and a null src throws
     * NullPointerException from getBytes.
     */
    public static String hashHex(String src) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
            byte[] bs = digest.digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bs.length * 2);
            for (byte x : bs) {
                // Integer.toHexString drops leading zeros, so byte 0x0a would give "a"; the
                // padding zero makes it "0a" and keeps every byte two characters wide.
                if ((x & 0xff) < 0x10) {
                    sb.append("0");
                }

                // Masking with 0xff stops sign extension: byte -1 would otherwise print as
                // "ffffffff" instead of "ff".
                sb.append(Integer.toHexString(x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }

    /**
     * Keeps hex characters 8 through 23, which is 16 characters. It throws
     * StringIndexOutOfBoundsException if the hex string is shorter than 24 characters, meaning a
     * digest under 12 bytes.
     */
    public static String shortHash(String s) {
        return hashHex(s).substring(8, 24);
    }

    public static byte[] base64Decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * Little-endian: data[pos] is the least significant byte. For example, bytes 01 02 03 04 give
     * 0x04030201. It needs pos + 3 < data.length or it throws ArrayIndexOutOfBoundsException.
     */
    public static int readInt(byte[] data, int pos) {
        int b0 = (data[pos] & 0xff);
        int b1 = (data[pos + 1] & 0xff) << 8;
        int b2 = (data[pos + 2] & 0xff) << 16;
        int b3 = (data[pos + 3] & 0xff) << 24;

        return b0 | b1 | b2 | b3;
    }

    // little-endian int masked with a fixed XOR value
    public static int readKey(byte[] data) {
        // XOR is its own inverse, so toBytes(readKey(d) ^ 0x2201990) gives back the first four
        // bytes of d.
        return readInt(data, 0) ^ 0x2201990;
    }

    @SneakyThrows
    public static int readKeyStream(InputStream input) {
        byte[] data = new byte[4];
        input.read(data);
        return readInt(data, 0) ^ 0x2201990;
    }

    /**
     * Decodes with the platform default charset. Null input returns null instead of throwing.
     */
    public static String toText(byte[] encrypt) {
        if (encrypt == null) {
            return null;
        }
        return new String(encrypt);
    }

    /**
     * Each character is drawn uniformly from the 62 ASCII letters and digits. A length of zero or
     * less returns an empty string.
     */
    public static String randomString(int length) {
        Random rand = new Random();
        StringBuilder sb = new StringBuilder();
        String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            sb.append(s.charAt(rand.nextInt(s.length())));
        }
        return sb.toString();
    }

    /**
     * Inverse of readInt: b[0] holds the lowest byte, so 0x04030201 becomes {1, 2, 3, 4}.
     */
    public static byte[] toBytes(int key) {
        byte[] b = new byte[4];
        b[3] = (byte) ((key >> 24) & 0xff);
        b[2] = (byte) ((key >> 16) & 0xff);
        b[1] = (byte) ((key >> 8) & 0xff);
        b[0] = (byte) (key & 0xff);
        return b;
    }

    public static int randomInt() {
        Random rand = new Random();
        return rand.nextInt();
    }

    /**
     * Exchanges k[i] and k[j]. When i == j the array is left unchanged.
     */
    public static void swap(int[] k, int i, int j) {
        int temp = k[j];
        k[j] = k[i];
        k[i] = temp;
    }

    /**
     * Fisher–Yates: for i from length down to 2 it swaps slot i-1 with a random index in [0, i).
     * Every permutation is then equally likely if nextInt is uniform. Arrays of length 0 or 1 are
     * left unchanged.
     */
    public static void shuffle(int[] k) {
        Random rand = new Random();
        for (int i = k.length; i > 1; i--) {
            swap(k, i - 1, rand.nextInt(i));
        }
    }
}
