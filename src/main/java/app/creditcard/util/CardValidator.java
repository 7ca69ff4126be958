/*
 * Static checks on card number, expiry and security code input. The boolean checks combine in
 * isCardInputValid, while the get*Error methods rerun them to pick a localized message, count the
 * failure through CardErrorTracker and return an empty string when the input passes. The two
 * country checks read request parameters through CommonParamsUtil and the card type from a
 * CardBrandDetector, and allow any card when the context or detector is null.
 */
package app.creditcard.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;

import app.util5.StringUtils;
import base.util.CommonParamsUtil;
import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import creditcard.tracking.CardErrorTracker;

import java.util.Calendar;

public class CardValidator {

    /**
     * Number prefixes for which the security code must be exactly four characters, used by
     * isCvvValid and getCvvError.
     */
    public static final String[] AMEX_PREFIXES = {"34", "37"};

    // List of month values primarily for validation. It has to be in format ("01", "02".. "12")
    public static final String[] MONTHS = {
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };

    /**
     * Numbers starting with "34" or "37" need a code of exactly four characters; any other number,
     * including an empty or null one, accepts three or four.
     */
    public static boolean isCvvValid(String strippedNumber, String cvvText) {
        if (!TextUtils.isEmpty(strippedNumber)
                && (strippedNumber.startsWith(AMEX_PREFIXES[0]) || strippedNumber.startsWith(AMEX_PREFIXES[1]))) {
            if (!isValidCidLength(cvvText)) {
                return false;
            }
        } else {
            if (!isValidCvvLength(cvvText)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidExpiryFormat(String date) {
        if (TextUtils.isEmpty(date)) return false;
        // Removes every slash, so "07/29" and "0729" both become "0729".
        date = date.replaceAll("/", "");
        if (date.length() != 4) {
            return false;
        }

        // Expiry is MMYY; the two-digit year is expanded to four digits
        String year = "20";
        // With "0729" this gives year "2029" and month "07"; a non-digit year such as "07ab"
        // reaches Integer.parseInt and throws NumberFormatException instead of returning false.
        year = year + date.substring(2, 4);
        String month = date.substring(0, 2);

        // The month is checked first, so an invalid month never reaches parseInt.
        return isValidMonth(month) && isExpiryNotPast(year, month);

    }

    /**
     * Luhn checksum over the digits of the card number, spaces ignored.
     */
    public static boolean isValidLuhn(String cardNumber) {
        if (StringUtils.isEmpty(cardNumber)) return false;

        int sum = 0;
        boolean alternate = false;
        // Only spaces are removed; any other non-digit makes Integer.parseInt throw
        // NumberFormatException.
        cardNumber = cardNumber.replaceAll(" ", "");
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(cardNumber.substring(i, i + 1));
            // Every second digit from the right is doubled, and a result above nine loses nine,
            // since n % 10 + 1 equals n - 9 for 10 to 18. For "59": 9 is kept, 5 doubles to 10 and
            // becomes 1, the sum is 10, so the number passes.
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    public static boolean isValidMonth(String month) {
        if (StringUtils.isEmpty(month)) return false;

        for (String MONTH : MONTHS) {
            // Exact match, so "1", "13" or " 01" are rejected.
            if (MONTH.equals(month)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidCidLength(String cvv) {
        if (TextUtils.isEmpty(cvv)) {
            return false;
        }
        if (cvv.length() == 4) {
            return true;
        }
        return false;
    }

    public static boolean isValidCvvLength(String cvv) {
        if (StringUtils.isEmpty(cvv)) return false;
        if (cvv.length() == 3 || cvv.length() == 4) {
            return true;
        }
        return false;
    }

    public static boolean isValidCardLength(String cardNumber) {
        if (StringUtils.isEmpty(cardNumber)) return false;
        // Counts characters, so spaces count too: sixteen digits in four space-separated groups
        // are 19 characters.
        if (cardNumber.length() >= 13 && cardNumber.length() <= 19) {
            return true;
        }
        return false;
    }

    public static boolean isExpiryNotPast(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the 1 to 12 expiry month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int expiryYear = Integer.parseInt(year);
        int expiryMonth = Integer.parseInt(month);

        // A card expiring in the current month still passes; any later year passes whatever the
        // month.
        if (expiryYear > currentYear
                || (expiryYear == currentYear && expiryMonth >= currentMonth)) {
            return true;
        }
        return false;
    }

    public static boolean isCardInputValid(Context context, String cardNumber,
                                           String expiry,
                                           String cvv,
                                           CardBrandDetector ccDetector,
                                           boolean isCountryAllowedButton) {
        // Short-circuits left to right, so the country checks run before the number, expiry and
        // code checks, and isCountryAllowedButton is read last. isValidLuhn ignores spaces but
        // isValidCardLength counts them.
        return isCardAllowedInCountry(context ,cardNumber, ccDetector)
                && isAllowedForTripCountry(context, cardNumber, ccDetector)
                && isValidLuhn(cardNumber) && isValidCardLength(cardNumber)
                && isValidExpiryFormat(expiry)
                && (isCvvValid(cardNumber, cvv)
                && isCountryAllowedButton);
    }

    public static String getExpiryError(Context context, String expiry) {
        String msgMonthYear = getStringOrEmpty(context, R.string.one_payment_creditcard_error_date);
        if (!isValidExpiryFormat(expiry)) {
            // Each failed check is counted through CardErrorTracker once per call.
            CardErrorTracker.countInvalidValidationDate();
            return msgMonthYear;
        }
        return "";
    }

    public static String getCvvError(Context context, String strippedNumber, String cvvNumber) {
        String msgCvv = getStringOrEmpty(context, R.string.one_payment_creditcard_error_cvv);
        String msgCid = getStringOrEmpty(context, R.string.one_payment_creditcard_error_cid);
        // Chooses between the two messages with the same prefix rule as isCvvValid.
        if (!TextUtils.isEmpty(strippedNumber) && (strippedNumber.startsWith(AMEX_PREFIXES[0])
                || strippedNumber.startsWith(AMEX_PREFIXES[1]))) {
            if (!isValidCidLength(cvvNumber)) {
                CardErrorTracker.countInvalidCvv();
                return msgCid;
            }
        } else {
            if (!isValidCvvLength(cvvNumber)) {
                CardErrorTracker.countInvalidCvv();
                return msgCvv;
            }
        }
        return "";
    }

    public static String getCardNumberError(Context context, String strippedNumber, CardBrandDetector ccDetector) {
        String msgCardNumber = getStringOrEmpty(context, R.string.one_payment_creditcard_error_card_number);
        String msgCardNumberLength = getStringOrEmpty(context, R.string.one_payment_creditcard_error_card_length);
        String msgUnionAu = getStringOrEmpty(context, R.string.one_payment_creditcard_error_card_au_union_pay);
        String msgCardNotSupportedInCountry = getStringOrEmpty(context, R.string.one_payment_creditcard_error_card_union_amex_pay);

        // Checks run in this order and the first failure wins, so a number with a wrong length
        // reports the length message even if it also fails Luhn; the trip-country failure is the
        // only one not counted by CardErrorTracker.
        if (!isAllowedForTripCountry(context, strippedNumber, ccDetector)) {
            return msgUnionAu;
        }
        if (!isCardAllowedInCountry(context, strippedNumber, ccDetector)) {
            CardErrorTracker.countCupNotSupported();
            return msgCardNotSupportedInCountry;
        }
        if (!isValidCardLength(strippedNumber)) {
            CardErrorTracker.countInvalidCardNoLength();
            return msgCardNumberLength;
        }
        if (!isValidLuhn(strippedNumber)) {
            CardErrorTracker.countInvalidCardNo();
            return msgCardNumber;
        }
        return "";
    }

    /**
     * When no trip country is set, rejects cards of type 5 whose number does not start with "62".
     */
    public static boolean isAllowedForTripCountry(Context context, String strippedNumber, CardBrandDetector ccDetector) {
        if (context == null || ccDetector == null) {
            return true;
        }

        String tripCountry = CommonParamsUtil.get(context, "trip_country");
        // A null parameter also counts as set, since "".equals(null) is false, so only an exactly
        // empty value leads on to the card type check.
        if (!"".equals(tripCountry)) {
            return true;
        }

        int cardType = ccDetector.detect(strippedNumber);
        // An empty or null number passes even for type 5.
        if (cardType == 5 && !TextUtils.isEmpty(strippedNumber) && !strippedNumber.startsWith("62")) {
            return false;
        }
        return true;
    }

    /**
     * When no country parameter is set, rejects the card types 4 and 5.
     */
    public static boolean isCardAllowedInCountry(Context context, String strippedNumber, CardBrandDetector ccDetector) {
        if (context == null || ccDetector == null) {
            return true;
        }

        String country = CommonParamsUtil.get(context, "country");
        // As in isAllowedForTripCountry, a null value passes here; only an empty string reaches
        // the detector.
        if (!"".equalsIgnoreCase(country)) {
            return true;
        }

        int iCardType = ccDetector.detect(strippedNumber);

        if (iCardType == 5 || iCardType == 4) {
            return false;
        }
        return true;
    }

    /**
     * Returns a string resource, or an empty string when the context is null.
     *
     * @param context Context.
     * @param id      Id of the string resource.
     * @return The string or an empty String if the context is null.
     */
    public static String getStringOrEmpty(Context context, int id) {
        if (context == null) return "";
        return context.getString(id);
    }
}
