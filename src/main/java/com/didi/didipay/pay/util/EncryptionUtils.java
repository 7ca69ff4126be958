/*
 * Exposes RSA encryption to Hummer JavaScript as DDPHummerRSA.RSAEncrypt, which encrypts the data
 * with the given key through RsaUtil.
 */
package com.didi.didipay.pay.util;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import vendor.payment.base.crypto.RsaUtil;

@Component(value = "DDPHummerRSA")
public class EncryptionUtils {

    @JsMethod(value = "RSAEncrypt")
    public static String encrypt(String data, String key) {
        // Any encryption failure is swallowed, and the script receives "".
        String encryptedData = "";
        try {
            encryptedData = RsaUtil.encrypt(data, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
