/*
 * Checks the card-number and security-code validators against a real application context. Refused
 * input shows a toast.
 */
package app.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a card: the number the user types is checked before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class CardValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void goodNumberPassesWrongNumberIsRefusedWithTheCardNumberError() {
        // Under the Luhn check, doubling every second digit from the right turns the leading 4
        // into 8 and seven 1s into 2s (14). Adding the eight undoubled 1s gives a total of 30,
        // which is a multiple of 10, so the number passes without any toast.
        assertTrue(CardValidator.validateCardNumber(context, "4111111111111111"));
        assertNull(ShadowToast.getLatestToast());

        // one digit off: the Luhn sum fails
        assertFalse(CardValidator.validateCardNumber(context, "4111111111111112"));
        // The refusal toast carries the card-number error string from the payment card resources.
        assertEquals(context.getString(com.didi.payment.creditcard.R.string.one_payment_creditcard_global_error_cardnumber),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void safeCodeOfThreeOrFourDigits() {
        // Three digits pass, and one or two digits fail.
        assertTrue(CardValidator.validateSafeCode(context, "123"));
        assertFalse(CardValidator.validateSafeCode(context, "12"));
        assertFalse(CardValidator.validateSafeCode(context, "1"));
    }
}
