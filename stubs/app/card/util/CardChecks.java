/*
 * Stand-in for app.card.util.CardChecks, the card-number rules of the payment SDK (outside code that
 * no registry serves): a number is digits only, 13 to 19 long, and passes the Luhn check (the
 * card field's grouping spaces are taken out).
 */
package app.card.util;

public class CardChecks {

    public static boolean isLengthInRange(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }

    public static boolean isLuhnValid(String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            if (c == ' ') {
                continue;
            }
            if (c < '0' || c > '9') {
                return false;
            }
            int d = c - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public static boolean isValidCardNumber(String number) {
        String digits = CardTextUtils.removeSpaces(number);
        return isLengthInRange(digits, 13, 19) && isLuhnValid(digits);
    }
}
