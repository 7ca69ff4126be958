/*
 * Stand-in for the card payment gateway's client-side card encrypter (outside code; its names are
 * the shipped library's shortened ones, as SignRequest calls them): c security code, d expiry
 * month, e expiry year, a(Date) the time, f number, b holder/source; a(publicKey) seals them for
 * the server that gave the key. The fields go as JSON, AES-GCM under a fresh key, that key RSA
 * (OAEP) under the server's Base64 X.509 key: "v1$" + key + "$" + nonce and text, in Base64.
 */
package b.a.a.b;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class a_2 {

    private final JSONObject fields = new JSONObject();

    public a_2 c(String securityCode) {
        return put("cvc", securityCode);
    }

    public a_2 d(String expiryMonth) {
        return put("expiryMonth", expiryMonth);
    }

    public a_2 e(String expiryYear) {
        return put("expiryYear", expiryYear);
    }

    public a_2 a(Date time) {
        return put("generationtime", time == null ? null : String.valueOf(time.getTime()));
    }

    public a_2 f(String number) {
        return put("number", number);
    }

    public a_2 b(String holder) {
        return put("holderName", holder);
    }

    public String a(String publicKey) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
        byte[] text = aes.doFinal(fields.toString().getBytes(StandardCharsets.UTF_8));
        byte[] sealed = new byte[nonce.length + text.length];
        System.arraycopy(nonce, 0, sealed, 0, nonce.length);
        System.arraycopy(text, 0, sealed, nonce.length, text.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        return "v1$" + Base64.encodeToString(rsa.doFinal(key.getEncoded()), Base64.NO_WRAP)
                + "$" + Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    protected a_2 put(String name, String value) {
        try {
            fields.put(name, value == null ? "" : value);
        } catch (Exception ignored) {
            // a JSON string value never fails
        }
        return this;
    }
}
