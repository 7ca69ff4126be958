/*
 * Replacement of the pay SDK's RSA helper (outside code): encrypts text with an RSA public key
 * given as Base64 (X.509), PKCS#1 padding, the cipher text Base64 without line breaks.
 */
package vendor.payment.base.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
    private RsaUtil() {
    }

    public static String encrypt(String data, String publicKey) throws Exception {
        String pem = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
