/*
 * Carries the fields of one card sign attempt and turns them into sign output. The expiry string
 * is stripped of formatting and split into month and year. buildSignParams passes these values,
 * the other fields and defaults to CardSignParams, then builds with the cached public key.
 * getSignKey encrypts that same key with the fixed default key.
 */
package pay.card.net;

import android.content.Context;
import android.text.TextUtils;

import app.creditcard.util.CardFormatter;
import b.a.a.b.a_2;

import java.util.Date;

public class SignRequest {

    public String appId;

    public String expiry;

    public String cardType;

    public int mode;

    public String baseUrl;

    public String cardInfo;

    public String riskInfo;

    public String encryptKey;

    public int pollInterval;

    public int type;

    public String source = "rideco";

    public boolean autoSign;

    public boolean needsConfirm;

    /**
     * Field initializers run in declaration order, so rsaHelper exists before publicKey and
     * fallbackPublicKey read from it.
     */
    public RsaHelper rsaHelper = new RsaHelper();

    public String publicKey = rsaHelper.getPublicKey();

    public String fallbackPublicKey = rsaHelper.getDefaultPublicKey();

    public SignRequest() {
    }

    private String getYear(String date) {
        String year = "";
        String dateStr = decodeValue(date);
        // Only a four-character value is split. For example, a stripped "0827" gives year "2027"
        // ("20" plus the last two characters) and month "08"; any other length gives empty
        // strings.
        if (dateStr.length() == 4) {
            year = "20" + dateStr.substring(2, 4);
        }
        return year;
    }

    private String getMonth(String date) {
        String month = "";
        String dateStr = decodeValue(date);
        if (dateStr.length() == 4) {
            month = dateStr.substring(0, 2);
        }
        return month;
    }

    private String decodeValue(String dateStr) {
        String date = "";
        // Null or empty input yields "", which then fails the length checks.
        if (!TextUtils.isEmpty(dateStr)) {
            date = CardFormatter.stripFormatting(dateStr);
        }
        return date;
    }

    public String getSignKey() {
        return rsaHelper.encryptWithKey(publicKey, fallbackPublicKey);
    }

    public String signPayload(String param) {
        String source = "";

        String year = getYear(expiry);
        String month = getMonth(expiry);

        a_2 builder = new a_2();
        builder.c(baseUrl);
        builder.d(month);
        builder.e(year);
        builder.a(new Date());
        builder.f(appId);
        builder.b(this.source);

        // If the a_2 call throws, the method returns an empty string.
        try {
            source = builder.a(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return source;
    }

    public String buildSignParams(Context context) {
        String year = getYear(expiry);
        String month = getMonth(expiry);

        CardSignParams param = new CardSignParams();
        param.setAppId(appId);
        param.setClientId(appId);
        param.setSource(source);
        // Expiry is sent as year then month, e.g. "202708"; it is empty when the stripped expiry
        // is not four characters long.
        param.setExpiry(year + month);
        param.setBaseUrl(baseUrl);
        param.setCardType("" + cardType);
        param.setContext(context);
        param.setMode(mode + "");
        param.setAutoSign(autoSign);
        param.setCardInfo(cardInfo);
        // A poll interval of zero or below falls back to "5".
        if (pollInterval > 0) {

            param.setPollInterval(pollInterval + "");
        } else {
            param.setPollInterval("5");
        }

        // The encrypt key, the risk info and the confirm flag are set only when they are present.
        if (!TextUtils.isEmpty(encryptKey)) {
            param.setEncryptKey(encryptKey);
        }
        if (!TextUtils.isEmpty(riskInfo)) {
            param.setRiskInfo(riskInfo);
        }
        if (needsConfirm) {
            param.setNeedsConfirm(needsConfirm);
        }
        return param.build(publicKey);
    }
}
