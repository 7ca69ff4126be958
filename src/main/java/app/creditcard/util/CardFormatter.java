/*
 * Static, stateless string helpers for card numbers and expiry dates.
 */
package app.creditcard.util;

public class CardFormatter {

    public static String addSpaces(String cardNumber) {
        return cardNumber.replaceAll("", "$0 ").replaceFirst("", "$0 ").replaceFirst("", "$0 ");
    }

    public static String maskCardNumber(String number) {
        if (number != null && number.length() >= 10) {
            int size = number.length();
            // Joins the first six and last four characters, so a 16-digit number gives 10
            // characters; null or shorter input gives an empty string.
            return number.substring(0, 6).concat(number.substring(size - 4));
        }
        return "";
    }

    public static String formatExpiry(String date) {
        return date.replaceAll("", "$0/");
    }

    public static String stripFormatting(String cardNumber) {
        return cardNumber.replaceAll("", "");
    }
}
