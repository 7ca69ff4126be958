/*
 * Part of the card SDK's request helpers (outside code, written from its caller CardFormManager):
 * the card fields of a sign that needs no server key, sealed with the form session's id
 * (AES under the id's SHA-256, Base64).
 */
package app.card.request;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CardQueryBuilder {

    private final JSONObject fields = new JSONObject();

    public void setCardNumber(String cardNumber) {
        put("card_no", cardNumber);
    }

    public void setExpiryMonth(String month) {
        put("expiry_month", month);
    }

    public void setExpiryYear(String year) {
        put("expiry_year", year);
    }

    public void setTime(String time) {
        put("time", time);
    }

    public String encrypt(String sessionId) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(sessionId.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            return Base64.encodeToString(cipher.doFinal(fields.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private void put(String name, String value) {
        try {
            fields.put(name, value == null ? "" : value);
        } catch (Exception ignored) {
            // a JSON string value never fails
        }
    }
}
