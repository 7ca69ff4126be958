/*
 * Sends card details for a session to the payment gateway library and starts its 3-D Secure
 * screen. One shared instance is created on the first getInstance call; initGateway must run
 * before submitCard, because with no Gateway the request is built and then dropped without either
 * callback method being called. Results come back through GatewayCallbackAdapter, which forwards
 * them to the caller's PaymentCallback.
 */
package app.creditcard.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.view.activity.CreditCardMpgs3DActivity;
import com.didi.payment.mpgs.Gateway;
import com.didi.payment.mpgs.GatewayMap;

public class PaymentGatewayManager {
    public static final boolean DEBUG = false;

    public static PaymentGatewayManager instance;
    public Gateway gateway;

    public static PaymentGatewayManager getInstance() {
        if (instance == null) {
            instance = new PaymentGatewayManager();
        }
        return instance;
    }

    public void initGateway(String merchantId) {
        gateway = new Gateway();
        // Passes the merchant id and Gateway.Region.ASIA_PACIFIC to the new Gateway; each call
        // replaces any earlier one.
        gateway.d(merchantId);
        gateway.a(Gateway.Region.ASIA_PACIFIC);
    }

    public void submitCard(CardInfo cardInfo, PaymentCallback callback) {
        GatewayCallbackAdapter gatewayCallback = new GatewayCallbackAdapter(this, callback);
        // All five fields must be non-empty, or the caller gets onFailure with an empty message
        // and nothing is sent.
        if (cardInfo == null
                || TextUtils.isEmpty(cardInfo.sessionId)
                || TextUtils.isEmpty(cardInfo.merchantId)
                || TextUtils.isEmpty(cardInfo.cardNumber)
                || TextUtils.isEmpty(cardInfo.expiry)
                || TextUtils.isEmpty(cardInfo.securityCode)) {
            if (callback != null) {
                callback.onFailure("");
            }
            return;
        }

        // Expiry is only checked for emptiness above, so a value such as "0729" is sent with an
        // empty month and year.
        GatewayMap request = new GatewayMap()
                .b("sourceOfFunds.provided.card.number", cardInfo.cardNumber)
                .b("sourceOfFunds.provided.card.securityCode", cardInfo.securityCode)
                .b("sourceOfFunds.provided.card.expiry.month", cardInfo.getExpiryMonth())
                .b("sourceOfFunds.provided.card.expiry.year", cardInfo.getExpiryYear());
        if (gateway != null) {
            gateway.a(cardInfo.sessionId, cardInfo.merchantId, request, gatewayCallback);
        }
    }

    public void startThreeDSecure(Activity activity, String rawHtml, String sessionId) {
        Intent intent = new Intent();
        // Explicit intent for CreditCardMpgs3DActivity, handed to Gateway.a together with the raw
        // HTML and session id.
        intent.setClass(activity, CreditCardMpgs3DActivity.class);
        Gateway.a(activity, rawHtml, sessionId, intent);
    }

    public static class CardInfo {
        public String merchantId;
        public String sessionId;
        public String cardNumber;
        public String expiry;
        public String securityCode;

        /**
         * Expects five characters as in "07/29", giving month "07" here and year "29" below; any
         * other length gives an empty string.
         */
        public String getExpiryMonth() {
            if (TextUtils.isEmpty(expiry) || expiry.length() != 5) {
                return "";
            }
            return expiry.substring(0, 2);
        }

        public String getExpiryYear() {
            if (TextUtils.isEmpty(expiry) || expiry.length() != 5) {
                return "";
            }
            return expiry.substring(expiry.length() - 2, expiry.length());
        }
    }

    public interface PaymentCallback {
        void onSuccess();
        void onFailure(String errMsg);
    }
}
