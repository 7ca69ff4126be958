package pay.card.net;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import base.util.CommonParamsUtil;

/**
 * The sign parameters of one card bind, as SignRequest.buildSignParams sets them: build(key) puts
 * them, with the caller's common parameters (user and device, from the context), into JSON and
 * seals it with AES under the request's session key (16 characters), Base64. The session key
 * itself travels RSA-sealed beside it (SignRequest.getSignKey). A failure gives "".
 */
public class CardSignParams {

    private final JSONObject fields = new JSONObject();
    private Context context;

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setClientId(String clientId) {
        put("clientId", clientId);
    }

    public void setSource(String source) {
        put("source", source);
    }

    public void setExpiry(String expiry) {
        put("expiry", expiry);
    }

    public void setBaseUrl(String baseUrl) {
        put("baseUrl", baseUrl);
    }

    public void setCardType(String cardType) {
        put("cardType", cardType);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMode(String mode) {
        put("mode", mode);
    }

    public void setAutoSign(boolean autoSign) {
        put("autoSign", autoSign);
    }

    public void setCardInfo(String cardInfo) {
        put("cardInfo", cardInfo);
    }

    public void setPollInterval(String pollInterval) {
        put("pollInterval", pollInterval);
    }

    public void setEncryptKey(String encryptKey) {
        put("encryptKey", encryptKey);
    }

    public void setRiskInfo(String riskInfo) {
        put("riskInfo", riskInfo);
    }

    public void setNeedsConfirm(boolean needsConfirm) {
        put("needsConfirm", needsConfirm);
    }

    public String build(String key) {
        try {
            if (context != null) {
                for (Map.Entry<String, Object> e : CommonParamsUtil.getCommonParams(context).entrySet()) {
                    if (!fields.has(e.getKey())) {
                        fields.put(e.getKey(), e.getValue());
                    }
                }
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] sealed = cipher.doFinal(fields.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private void put(String name, Object value) {
        try {
            fields.put(name, value);
        } catch (Exception ignored) {
            // a plain value never fails
        }
    }
}
