/*
 * DES helpers keyed by a string. Text is UTF-8 encoded, encrypted and Base64 encoded; the reverse
 * path decodes and decrypts. At the string level, failures come back as null rather than as
 * exceptions.
 */
package app.login.state;

import app.util.Base64Codec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    public static Key createDesKey(String key) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key's default-charset bytes and throws if there
        // are fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
        return SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
    }

    public static String encryptString(String key, String input) {
        if (input == null) {
            // Null input gives an empty string, while any failure below gives null.
            return "";
        } else {
            String res = null;

            try {
                byte[] inputByte = input.getBytes("UTF-8");
                byte[] encrypt = encryptBytes(key, inputByte);
                res = Base64Codec.encode(encrypt);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            return res;
        }
    }

    public static String decryptString(String key, String res) {
        String buf = null;

        try {
            byte[] byteMi = Base64Codec.decode(res);
            byte[] decrypted = decryptBytes(key, byteMi);
            // If decryptBytes returns null, this constructor throws and the method returns null.
            buf = new String(decrypted);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return buf;
    }

    public static byte[] encryptBytes(String key, byte[] inputBytes) {
        byte[] encryptedBytes = null;

        try {
            Key keySpec = createDesKey(key);
            Cipher desCipher = Cipher.getInstance("DES");
            // 1 is Cipher.ENCRYPT_MODE.
            desCipher.init(1, keySpec);
            encryptedBytes = desCipher.doFinal(inputBytes);
        } catch (Exception exc) {
            // Unlike decryptBytes, failures here are rethrown instead of being returned as null.
            throw new IllegalStateException("DES encryption failed", exc);
        }

        return encryptedBytes;
    }

    public static byte[] decryptBytes(String key, byte[] inputBytes) {
        byte[] decryptedBytes = null;

        try {
            Cipher cipher = Cipher.getInstance("DES");
            Key keySpec = createDesKey(key);
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec);
            decryptedBytes = cipher.doFinal(inputBytes);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return decryptedBytes;
    }
}
