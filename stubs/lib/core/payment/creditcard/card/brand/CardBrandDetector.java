/*
 * Part of the card SDK (outside code, written from its callers): a card number's brand from its
 * leading digits (the card networks' published number ranges), in the codes the card form shows
 * icons for: 0 unknown, 1 Visa, 2 Mastercard, 3 Elo, 4 American Express, 5 UnionPay, 6 Diners,
 * 7 Discover, 8 JCB, 9 Hipercard, 10 Hiper, 11 Maestro. The more specific ranges are tried first.
 */
package lib.core.payment.creditcard.card.brand;

public class CardBrandDetector {

    public static final int UNKNOWN = 0;
    /** Card kind (getMode): a credit card. Brands that issue debit cards too are not told apart
     * without the issuer's bank number table, so they are 0 (unknown). */
    public static final int MODE_CREDIT = 1;

    private static final String[][] RANGES = {
            {"9", "606282"},
            {"10", "637095", "637568", "637599", "637609", "637612"},
            {"3", "401178", "401179", "431274", "438935", "451416", "457393", "457631", "457632",
                    "504175", "506699-506778", "509000-509999", "627780", "636297", "636368",
                    "650031-650033", "650035-650051", "650405-650439", "650485-650538",
                    "650541-650598", "650700-650718", "650720-650727", "650901-650920",
                    "651652-651679", "655000-655019", "655021-655058"},
            {"4", "34", "37"},
            {"8", "3528-3589"},
            {"6", "300-305", "36", "38", "39"},
            {"5", "62"},
            {"7", "6011", "644-649", "65"},
            {"11", "5018", "5020", "5038", "5893", "6304", "6759", "6761-6763"},
            {"2", "51-55", "2221-2720"},
            {"1", "4"},
    };

    private final String name;

    public CardBrandDetector(String name) {
        this.name = name;
    }

    /** The rule set's name this detector was made for. */
    public String getName() {
        return name;
    }

    public int detectBrand(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return UNKNOWN;
        }
        for (String[] brand : RANGES) {
            for (int i = 1; i < brand.length; i++) {
                if (inRange(digits, brand[i])) {
                    return Integer.parseInt(brand[0]);
                }
            }
        }
        return UNKNOWN;
    }

    public int detect(String number) {
        return detectBrand(number);
    }

    /** The global card form's name for the brand code (1 Visa asks credit or debit, 3 Elo is
     * checked strictly). */
    public int detectCardType(String number) {
        return detectBrand(number);
    }

    /** The number of digits a card of this brand has: 15 American Express, 14 Diners, else 16. */
    public int detectCardLength(String number) {
        switch (detectBrand(number)) {
            case 4:
                return 15;
            case 6:
                return 14;
            default:
                return 16;
        }
    }

    /** The card organisation sent with a bind (card_org): the brand code. */
    public int getType(String number) {
        return detectBrand(number);
    }

    /** The card kind sent with a bind (card_type): credit for the brands that issue only credit
     * cards (American Express, Diners, JCB, Discover), else unknown. */
    public int getMode(String number) {
        switch (detectBrand(number)) {
            case 4:
            case 6:
            case 7:
            case 8:
                return MODE_CREDIT;
            default:
                return UNKNOWN;
        }
    }

    private static boolean inRange(String digits, String range) {
        int dash = range.indexOf('-');
        String low = dash < 0 ? range : range.substring(0, dash);
        String high = dash < 0 ? range : range.substring(dash + 1);
        if (digits.length() < low.length()) {
            return false;
        }
        long prefix = Long.parseLong(digits.substring(0, low.length()));
        return prefix >= Long.parseLong(low) && prefix <= Long.parseLong(high);
    }
}
