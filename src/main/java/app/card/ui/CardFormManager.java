/*
 * Turns card form input into the encrypted strings that the bind requests send. A lazily made
 * shared instance holds a token generator plus one session id and one device id, created when the
 * instance is built. The session id is the key for encryptCardInfo and buildBindParams, and
 * buildKey combines it with the device id. The private helpers split an MMYY expiry into a month
 * and a four digit year, and give empty strings when the cleaned input is not four characters
 * long.
 */
package app.card.ui;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.global.model.SignCardParam;

import java.util.Date;

import app.card.request.BindRequestBuilder;
import app.card.request.CardQueryBuilder;
import app.card.request.CardTokenGenerator;
import cardsign.SignRequestBuilder;

public class CardFormManager {
    public static CardFormManager instance;
    public CardTokenGenerator tokenGenerator = new CardTokenGenerator();
    public String sessionId = this.tokenGenerator.createSessionId();
    public String deviceId = this.tokenGenerator.createDeviceId();

    /**
     * The instance is created on the first call. Later calls get the same object, and so the same
     * session and device ids.
     */
    public static CardFormManager getInstance() {
        if (instance == null) {
            instance = new CardFormManager();
        }
        return instance;
    }

    // Expiry is entered as MMYY; returns the month part.
    private String expiryMonthOf(String expiryDate) {
        String clean = maskValue(expiryDate);
        // With a cleaned value of "1227" the month is "12". Null, empty or any other cleaned
        // length gives "".
        if (clean.length() == 4) {
            return clean.substring(0, 2);
        }
        return "";
    }

    private String maskValue(String value) {
        // Null or empty input becomes "" without calling the formatter.
        return TextUtils.isEmpty(value) ? "" : CardFormatter.removeNonWordChars(value);
    }

    // Expiry is entered as MMYY; returns the four-digit year.
    private String expiryYearOf(String expiryDate) {
        String clean = maskValue(expiryDate);
        if (clean.length() == 4) {
            // Adds the prefix "20", so a cleaned "1227" gives "2027". Only years 2000 to 2099 can
            // result.
            return "20" + clean.substring(2, 4);
        }
        return "";
    }

    public String buildKey() {
        return this.tokenGenerator.buildKey(this.sessionId, this.deviceId);
    }

    public String signRequest(String ckey, String userName, String expiryDate, String cardNumber) {
        String token;
        // A malformed expiry does not stop signing: month and year go in as empty strings.
        String year = expiryYearOf(expiryDate);
        String month = expiryMonthOf(expiryDate);
        SignRequestBuilder builder = new SignRequestBuilder();
        builder.setCardNumber(cardNumber);
        builder.setExpiryMonth(month);
        builder.setExpiryYear(year);
        builder.setGenerationTime(new Date());
        builder.setUserName(userName);
        builder.setChannel("acmepay");
        // Any exception from encryption is printed and turned into an empty token, so callers must
        // test for "" rather than catch.
        try {
            token = builder.encrypt(ckey);
        } catch (Exception e) {
            e.printStackTrace();
            token = "";
        }
        return token;
    }

    public String encryptCardInfo(String tm, String expiryDate, String secureCardNumber) {
        String year = expiryYearOf(expiryDate);
        String month = expiryMonthOf(expiryDate);
        CardQueryBuilder builder = new CardQueryBuilder();
        builder.setCardNumber(secureCardNumber);
        builder.setExpiryMonth(month);
        builder.setExpiryYear(year);
        builder.setTime(tm);
        // Encrypted with the session id, not with a ckey as signRequest does.
        return builder.encrypt(this.sessionId);
    }

    public String buildBindParams(Context context, String cardNumber, String expiryDate, String secureCardNumber, int otpCode, boolean isFromRegister, String token, long tokenId, SignCardParam signParam) {
        BindRequestBuilder builder = new BindRequestBuilder();
        builder.setCardNumber(cardNumber);
        builder.setRawCardNumber(cardNumber);
        builder.setChannel("acmepay");
        // Year comes before month here, so "1227" becomes "202712". An invalid expiry gives "".
        builder.setExpiryDate(expiryYearOf(expiryDate) + expiryMonthOf(expiryDate));
        builder.setSecureCardNumber(secureCardNumber);
        // Both numbers are sent as decimal strings, so an otpCode of 0 is sent as "0".
        builder.setTokenId(tokenId + "");
        builder.setContext(context);
        builder.setOtpCode(otpCode + "");
        builder.setFromRegister(isFromRegister);
        builder.setToken(token);
        // With no signParam, the bind type, order id, product line and sign after order flag are
        // all left unset.
        if (signParam != null) {
            if (signParam.bindType > 0) {
                builder.setBindType(signParam.bindType + "");
            } else {
                // default bind type when none is given
                builder.setBindType("5");
            }
            if (!TextUtils.isEmpty(signParam.orderId)) {
                builder.setOrderId(signParam.orderId);
            }
            if (!TextUtils.isEmpty(signParam.productLine)) {
                builder.setProductLine(signParam.productLine);
            }
            // Only a true flag is passed on; false leaves the builder's own value.
            if (signParam.isSignAfterOrder) {
                builder.setSignAfterOrder(signParam.isSignAfterOrder);
            }
        }
        return builder.build(this.sessionId);
    }
}
