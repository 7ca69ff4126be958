/*
 * Card-number and security-code helpers built on CardChecks and CardTextUtils. The validate
 * methods strip spaces, check length and, for card numbers, the Luhn check; on any failure they
 * show an error toast through ToastHelper and return false. getCardType sorts a stripped number by
 * brand pattern, and formatCardNumber regroups digits in fours.
 */
package app.card.ui;

import android.content.Context;

import com.didi.payment.creditcard.R;
import com.didi.sdk.util.ToastHelper;

import app.util5.StringUtils;
import app.card.util.CardChecks;
import app.card.util.CardTextUtils;

public class CardValidator {

    /**
     * Matches 13, 16 or 19 digits starting with 4; String.matches needs the whole string to match,
     * so spaces must be removed first.
     */
    public static final String VISA_REGEX = "^4\\d{15}$|^4\\d{12}$|^4\\d{18}$";
    /**
     * Matches 16 digits whose first two are 51 to 55.
     */
    public static final String MASTERCARD_REGEX = "^5[1-5]\\d{14}$";

    public static boolean isValidCardNumber(String cardNumber) {
        return CardChecks.isValidCardNumber(cardNumber);
    }

    public static String formatCardNumber(String cardNumber) {
        String digits = CardTextUtils.removeSpaces(cardNumber);
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                String s = digits.charAt(i) + "";
                // A space goes before each index divisible by four except zero: 1234567890123456
                // becomes 1234 5678 9012 3456.
                if (i != 0 && i % 4 == 0) {
                    builder.append(" ");
                }
                builder.append(s);
            }
            return builder.toString();
        } catch (Exception e) {
            // On any exception the stripped digits are returned without grouping.
            e.printStackTrace();
            return digits;
        }
    }

    public static int getCardType(String cardNumber) {
        if (StringUtils.isEmpty(cardNumber)) {
            return 0; // Unknown card type
        }
        String digits = CardTextUtils.removeSpaces(cardNumber);
        // Visa is tried before Mastercard; a number matching neither, such as one starting with 3,
        // gives 0.
        if (digits.matches(VISA_REGEX)) {
            return 1; // VISA
        } else if (digits.matches(MASTERCARD_REGEX)) {
            return 2; // MASTERCARD
        } else {
            return 0; // Unknown card type
        }
    }

    public static boolean validateSafeCode(Context context, String safeCode) {
        String strippedCode = CardTextUtils.removeSpaces(safeCode);
        // The stripped code must pass CardChecks.isLengthInRange with bounds 3 and 4; otherwise
        // the safe-code error toast is shown.
        if (!CardChecks.isLengthInRange(strippedCode, 3, 4)) {
            ToastHelper.showError(context, context.getString(R.string.one_payment_creditcard_global_error_safe_code));
            return false;
        }
        return true;
    }

    public static boolean validateCardNumber(Context context, String cardNumber) {
        // The length counts the digits, the grouping spaces taken out. The length check runs before
        // Luhn, and both failures show the same error.
        if (!CardChecks.isLengthInRange(CardTextUtils.removeSpaces(cardNumber), 13, 19)) {
            ToastHelper.showError(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        // The Luhn check gets the original string with its spaces, while the length check above
        // uses the stripped one.
        if (!CardChecks.isLuhnValid(cardNumber)) {
            ToastHelper.showError(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        return true;
    }

    /**
     * Runs the same length and Luhn checks, with the same error text, as validateCardNumber.
     */
    public static boolean validateCardNumberStrict(Context context, String cardNumber) {
        if (!CardChecks.isLengthInRange(CardTextUtils.removeSpaces(cardNumber), 13, 19)) {
            ToastHelper.showError(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        if (!CardChecks.isLuhnValid(cardNumber)) {
            ToastHelper.showError(context, context.getString(R.string.one_payment_creditcard_global_error_cardnumber));
            return false;
        }
        return true;
    }

}
