/* Part of the card SDK (outside code, written from its callers): the brand detector for the rule
 * set the server named (the sign config's validator name, or a country). The remote rule sets
 * are not served here, so every name gets the card networks' ranges (CardBrandDetector). */
package app.cardbrand;

import android.content.Context;

import lib.core.payment.creditcard.card.brand.CardBrandDetector;

public final class CardBrandDetectorFactory {

    private CardBrandDetectorFactory() {
    }

    public static CardBrandDetector create(Context context, String name) {
        return new CardBrandDetector(name);
    }
}
