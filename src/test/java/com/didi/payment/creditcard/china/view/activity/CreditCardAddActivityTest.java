package com.didi.payment.creditcard.china.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import backend.CardRoutes;
import pay.card.impl.CardAddAdapter;

/** The card add flow as a caller starts it (the add-card callback the card factory hands out):
 * the sign config opens the page, a good card is sealed, bound and polled until the page closes
 * with its result; a number failing the card rules is refused on the page; the server's refusal
 * is shown with its message. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardAddActivityTest {

    @Rule
    public final ExternalResource backend = AppBackend.around(AppBackend::start, () -> {
        CardRoutes.clear();
        AppBackend.stop();
    });

    /** The message dialog showing, or null. */
    private static AlertDialog refusal() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static CreditCardAddActivity open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        param.productLine = "3";
        new CardAddAdapter().addCard(host, param, 150);
        AppBackend.awaitTicking("the card add page", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CreditCardAddActivity.class.getName(), intent.getComponent().getClassName());
        CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class, intent).setup().get();
        AppBackend.awaitTicking("the server's key", () -> page.presenter.cardNo != null);
        return page;
    }

    /** Types each field in turn, moving on from one to the next as the user does. */
    private static void type(CreditCardAddActivity page, String number, String date, String cvv) {
        page.cardNoInput.requestFocus();
        page.cardNoInput.setText(number);
        page.dateInput.requestFocus();
        page.dateInput.setText(date);
        page.cvvInput.requestFocus();
        page.cvvInput.setText(cvv);
    }

    /** Binds a card through the card add flow as a caller starts it; returns once the page closed. */
    public static void bind(String number, String date, String cvv) throws Exception {
        CreditCardAddActivity page = open();
        type(page, number, date, cvv);
        page.commitButton.performClick();
        AppBackend.awaitTicking("the bind", page::isFinishing);
    }

    @Test
    public void aGoodCardIsBoundAndThePageClosesWithItsResult() throws Exception {
        CreditCardAddActivity page = open();
        assertEquals("Add a credit card", page.cardHint.getText().toString());
        assertFalse(page.commitButton.isEnabled());
        type(page, "4111111111111111", "1239", "123");
        assertTrue(page.commitButton.isEnabled());

        page.commitButton.performClick();
        AppBackend.awaitTicking("the bind", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.bindSuccess);
        assertEquals("[**** 1111]", CardRoutes.bound().toString());
    }

    @Test
    public void aNumberFailingTheCardRulesIsRefusedOnThePage() throws Exception {
        CreditCardAddActivity page = open();
        type(page, "4111111111111112", "1239", "123");
        assertEquals(page.getString(R.string.one_payment_creditcard_error_card_number), page.cardNoTitle.getText().toString());
        assertFalse(page.commitButton.isEnabled());
        assertTrue(CardRoutes.bound().isEmpty());
    }

    @Test
    public void theServersRefusalIsShownWithItsMessage() throws Exception {
        CreditCardAddActivity first = open();
        type(first, "5555555555554444", "1239", "123");
        first.commitButton.performClick();
        AppBackend.awaitTicking("the first bind", first::isFinishing);

        CreditCardAddActivity again = open();
        type(again, "5555555555554444", "1239", "123");
        again.commitButton.performClick();
        AppBackend.awaitTicking("the refusal", () -> refusal() != null);
        AlertDialog refusal = refusal();
        TextView message = refusal.findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("This card is already bound", message.getText().toString());
        assertFalse(again.isFinishing());
        assertEquals("[**** 4444]", CardRoutes.bound().toString());
    }
}
