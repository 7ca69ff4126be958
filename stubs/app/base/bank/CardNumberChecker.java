/*
 * Part of the card SDK's rules (outside code, written from its callers GlobalCreditCardAddActivity
 * and CardInputValidator): the card ranges a product does not take. They are the config toggle the
 * sign config names (black_card_name): when it is on, its "card_bin" parameter lists the refused
 * leading digits, comma-separated. No toggle, or one that is off, refuses nothing.
 */
package app.base.bank;

import android.content.Context;
import android.text.TextUtils;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

public class CardNumberChecker {

    private final String toggleName;

    public CardNumberChecker(Context context, String toggleName) {
        this.toggleName = toggleName;
    }

    public boolean isUnsupported(String number) {
        if (TextUtils.isEmpty(toggleName) || TextUtils.isEmpty(number)) {
            return false;
        }
        ApolloToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null || !toggle.allow() || toggle.getExperiment() == null) {
            return false;
        }
        String bins = toggle.getExperiment().getParam("card_bin", "");
        for (String bin : bins.split(",")) {
            if (!bin.trim().isEmpty() && number.startsWith(bin.trim())) {
                return true;
            }
        }
        return false;
    }
}
