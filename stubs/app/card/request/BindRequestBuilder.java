/*
 * Part of the card SDK's request helpers (outside code, written from its caller CardFormManager):
 * the bind parameters of a card sign, with the SDK's common parameters, as a JSON text the sign
 * request carries (the form session's id included).
 */
package app.card.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import base.util.CommonParamsUtil;

public class BindRequestBuilder {

    private final JSONObject fields = new JSONObject();
    private Context context;

    public void setCardNumber(String cardNumber) {
        put("card_no", cardNumber);
    }

    public void setRawCardNumber(String cardNumber) {
        put("raw_card_no", cardNumber);
    }

    public void setChannel(String channel) {
        put("channel", channel);
    }

    /** Year then month, "202712". */
    public void setExpiryDate(String expiryDate) {
        put("expiry_date", expiryDate);
    }

    public void setSecureCardNumber(String secureCardNumber) {
        put("cvv", secureCardNumber);
    }

    public void setTokenId(String tokenId) {
        put("token_id", tokenId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOtpCode(String otpCode) {
        put("otp_code", otpCode);
    }

    public void setFromRegister(boolean fromRegister) {
        put("from_register", fromRegister);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setBindType(String bindType) {
        put("bind_type", bindType);
    }

    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void setProductLine(String productLine) {
        put("product_line", productLine);
    }

    public void setSignAfterOrder(boolean signAfterOrder) {
        put("sign_after_order", signAfterOrder);
    }

    public String build(String sessionId) {
        put("session_id", sessionId);
        if (context != null) {
            for (Map.Entry<String, Object> e : CommonParamsUtil.getCommonParams(context).entrySet()) {
                if (!fields.has(e.getKey())) {
                    put(e.getKey(), e.getValue());
                }
            }
        }
        return fields.toString();
    }

    private void put(String name, Object value) {
        try {
            fields.put(name, value == null ? "" : value);
        } catch (Exception ignored) {
            // a plain value never fails
        }
    }
}
