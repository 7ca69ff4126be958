/*
 * Signing helpers: a native sign builder, a lowercase wrapper around SignUtils.digest, and an
 * HMAC-SHA256 hex encoder built on the standard JCA Mac.
 */
package com.didi.drivingrecorder.net.http;

import app.base.network.sign.params.SignUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名生成类
 */

public class SignCreator {
    static {
        // If the library cannot load, the UnsatisfiedLinkError is not caught here, so the class
        // fails to initialize.
        System.loadLibrary("sign_creator-lib");
    }

    public native static String createSign(String[][] paramsArray, boolean nfcSign, String ver);

    public static String hashLowerCase(String str) {
        return SignUtils.digest(str).toLowerCase();
    }

    /**
     * 计算HMAC-SHA256，返回大写十六进制字符串
     *
     * @param key  密钥
     * @param data 待处理数据
     */
    public static String hmacSha256Hex(String key, String data) throws Exception {
        final String HMAC_SHA256 = "HmacSHA256";
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), HMAC_SHA256);
        Mac mac = Mac.getInstance(HMAC_SHA256);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

        StringBuilder sb = new StringBuilder();
        String hex;
        for (int i = 0; rawHmac != null && i < rawHmac.length; i++) {
            // Masking with 0xFF turns signed bytes into values from 0 to 255, and single-digit
            // results are zero-padded. For example, byte 10 gives "0a" and byte -1 gives "ff", so
            // 32 HMAC bytes yield 64 characters.
            hex = Integer.toHexString(rawHmac[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }
}
