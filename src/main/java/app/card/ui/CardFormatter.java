/*
 * Static string helpers for card input, each built from regular-expression replacement on the
 * given text.
 */
package app.card.ui;

public class CardFormatter {

    public static String formatCardGroups(String cardNumber) {
        // Whitespace goes first, then a space follows the first four digits and another the next
        // run of six: 1234567890123456 becomes 1234 567890 123456.
        return cardNumber.replaceAll("\\s", "").replaceFirst("\\d{4}", "$0 ").replaceFirst("\\d{6}", "$0 ");
    }

    public static String maskCardNumber(String cardNumber) {
        // Null or under ten characters gives an empty string; otherwise the first six and last
        // four characters are joined directly.
        if (cardNumber == null || cardNumber.length() < 10) {
            return "";
        }
        int length = cardNumber.length();
        return cardNumber.substring(0, 6).concat(cardNumber.substring(length - 4));
    }

    public static String formatDateSlashes(String date) {
        // Every digit pair gets a slash after it, the last one included: 1225 becomes 12/25/.
        return date.replaceAll("\\d{2}", "$0/");
    }

    public static String removeNonWordChars(String text) {
        return text.replaceAll("[^\\w\\s]", "");
    }

}
