/*
 * Part of the card SDK's request helpers (outside code, written from its caller CardFormManager):
 * the ids one card form session sends, and the request key made from them.
 */
package app.card.request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class CardTokenGenerator {

    public String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String createDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** SHA-256 of the session and device ids, hex. */
    public String buildKey(String sessionId, String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((sessionId + ":" + deviceId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return sessionId + deviceId;
        }
    }
}
