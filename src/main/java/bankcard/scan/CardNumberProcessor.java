/*
 * Smooths card numbers across frames. The same number twice in a row is returned at once;
 * otherwise readings are voted on by a nine-reading CardNumberVoter.
 */
package bankcard.scan;

import androidx.annotation.NonNull;

public class CardNumberProcessor extends TextProcessor {

    public final CardNumberVoter voter = new CardNumberVoter(9);
    public String lastInput;

    @Override
    public String process(@NonNull String s) {
        if (s.equals(lastInput)) {
            voter.clear();
            return s;
        } else {
            lastInput = s;
            voter.add(s);
            return voter.resolve();
        }
    }
}
