/*
 * Helpers to AES-encrypt text into Base64 and to generate a random 16-character key string;
 * encrypt uses the password string's bytes directly as the AES key.
 */
package com.didi.didipay.pay.util;

import external.support.common.util.Base64Util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    public AesUtils() {
    }

    public static String base64Encode(byte[] bytes) {
        return Base64Util.getInstance().encode(bytes);
    }

    /**
     * On any exception, such as a key whose byte length is not a valid AES size, the stack trace
     * is printed and the content is returned as given, so the result alone does not show whether
     * encryption took place.
     */
    public static String encrypt(String content, String password) {
        String encryptedContent;
        try {
            //1.秘钥
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            //2.根据秘钥初始化密码器
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            //3.初始化加密
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //4.加密
            byte[] contentBytes = content.getBytes(CHARSET_UTF8);
            byte[] result = cipher.doFinal(contentBytes);
            encryptedContent = base64Encode(result);
        } catch (Exception e) {
            e.printStackTrace();
            encryptedContent = content;
        }
        return encryptedContent;
    }

    /**
     * Builds 16 characters, each from a random choice among a digit 0-9, an uppercase letter with
     * code 65 to 89 (A to Y) or a lowercase letter with code 97 to 121 (a to y), since nextInt(25)
     * yields 0 to 24. Sixteen ASCII characters give 16 key bytes for encrypt.
     */
    public static String getAesKey() {
        StringBuilder stringBuilder = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            int rad = random.nextInt(3);
            switch (rad) {
                case 0:
                    stringBuilder.append(random.nextInt(10));
                    break;
                case 1:
                    stringBuilder.append((char) (random.nextInt(25) + 65));
                    break;
                case 2:
                    stringBuilder.append((char) (random.nextInt(25) + 97));
                default:
            }
        }
        return stringBuilder.toString();
    }

}
