/*
 * Wraps PostInertialTask's key creation, encryption and decryption, and exposes a fixed default
 * public key.
 */
package pay.card.net;

import android.text.TextUtils;

import app.biz.pay.creditcard.common.crypto.PostInertialTask;

public class RsaHelper {

    /**
     * RSA 公钥
     */
    public final static String PUBLIC_KEY_RSA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDfmZqFs+AVF1XW9XF5ixvcPx4cUP3uY7NYWyPKCpR/58fC5trPyBKigXjpPZxsEMm0LLBmr+JKBxJvIz6i5YCRhGWKDmUXDbYKiO6J92sEOsxYi6/JfHDglIDJwErJhpCI+FeXrHVwCZRF0V3VlI1WR5Jm/6+Jsdkfn4Lc+tJ1FwIDAQAB";

    /**
     * Filled lazily by getPublicKey and then reused while it is non-empty; each RsaHelper instance
     * keeps its own value.
     */
    public String cachedPublicKey;


    public String getPublicKey() {
        if (TextUtils.isEmpty(cachedPublicKey)) {
            cachedPublicKey = PostInertialTask.createKey();
        }
        return cachedPublicKey;
    }


    public String encryptWithKey(String input, String publicKey) {
        return PostInertialTask.encrypt(input, publicKey);
    }


    public String decryptWithKey(String input, String privateKey) {
        return PostInertialTask.decrypt(input, privateKey);
    }

    /**
     * SignRequest.getSignKey uses this key to encrypt the public key it generated.
     */
    public String getDefaultPublicKey() {
        return PUBLIC_KEY_RSA;
    }

}
