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
import backend.StandInServer;
import pay.card.impl.CardAddAdapter;

/** The card add flow as a caller starts it (the add-card callback the card factory hands out):
 * a plain card's bind reaches the server and its refusal shows (the first commit's strip pattern is
 * empty); a number failing the card rules is refused on the page; a gateway channel binds. */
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

    /** The page the add-card callback opens for a caller; queryResult asks for the last bind's
     * result first. */
    private static Intent startFor(boolean queryResult) throws Exception {
        return startFor(queryResult, 150);
    }

    private static Intent startFor(boolean queryResult, int channelId) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        param.productLine = "3";
        param.isNeedQueryResult = queryResult;
        param.channelId = channelId;
        new CardAddAdapter().addCard(host, param, 150);
        AppBackend.awaitTicking("the page", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    private static CreditCardAddActivity open() throws Exception {
        Intent intent = startFor(false);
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

    /** Binds a card through the card add flow's gateway channel as a caller starts it (the
     * agreement ticked); returns once the page closed. */
    public static void bind(String number) throws Exception {
        CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class, startFor(false, 192)).setup().get();
        AppBackend.awaitTicking("the gateway session", () -> page.presenter.sessionResp != null);
        type(page, number, "1239", "123");
        page.protocolIcon.performClick();
        page.commitButton.performClick();
        AppBackend.awaitTicking("the bind", page::isFinishing);
    }

    /** The expiry goes out through CardFormatter.stripFormatting, whose pattern the first commit
     * leaves empty (the code hides it): "12/39" keeps its slash, no month or year is sent, and the
     * server's refusal is what the page shows. */
    @Test
    public void theBindGoesToTheServerAndItsRefusalIsShown() throws Exception {
        CreditCardAddActivity page = open();
        assertEquals("Add a credit card", page.cardHint.getText().toString());
        assertFalse(page.commitButton.isEnabled());
        type(page, "4111111111111111", "1239", "123");
        assertTrue(page.commitButton.isEnabled());

        page.commitButton.performClick();
        AppBackend.awaitTicking("the refusal", () -> refusal() != null);
        TextView message = refusal().findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("This card has expired", message.getText().toString());
        assertFalse(page.isFinishing());
        assertTrue(CardRoutes.bound().isEmpty());
    }

    @Test
    public void withoutTheServerTheBindShowsThatItFailed() throws Exception {
        CreditCardAddActivity page = open();
        type(page, "4111111111111111", "1239", "123");
        StandInServer.stop();

        page.commitButton.performClick();
        AppBackend.awaitTicking("the failure", () -> refusal() != null);
        assertEquals(page.getString(R.string.one_payment_creditcard_error_bind_failed),
                ((TextView) refusal().findViewById(android.R.id.message)).getText().toString());
        assertFalse(page.isFinishing());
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
    public void askingForTheResultOpensTheAddPageWhileNoCardIsBoundAndTheSuccessPageAfterABind() throws Exception {
        assertEquals(CreditCardAddActivity.class.getName(), startFor(true).getComponent().getClassName());
        bind("5555555555554444");
        assertEquals(CreditCardAddSuccessActivity.class.getName(), startFor(true).getComponent().getClassName());
    }

    @Test
    public void anAmericanExpressCardWantsAFourDigitCidAndAPastMonthIsRefused() throws Exception {
        CreditCardAddActivity page = open();
        type(page, "378282246310005", "0120", "123");
        page.cardNoInput.requestFocus();
        assertEquals(page.getString(R.string.one_payment_creditcard_error_date), page.dateTitle.getText().toString());
        assertEquals(page.getString(R.string.one_payment_creditcard_error_cid), page.cvvTitle.getText().toString());
        assertFalse(page.commitButton.isEnabled());

        type(page, "378282246310005", "1239", "1234");
        assertTrue(page.commitButton.isEnabled());
    }

    @Test
    public void theHelpIconsShowTheGuideForTheirField() throws Exception {
        CreditCardAddActivity page = open();
        page.dateTipIcon.performClick();
        assertTrue(page.checkTipDialog.isShowing());
        assertEquals(page.getString(R.string.one_payment_creditcard_tipdialog_date_title),
                page.checkTipDialog.titleView.getText().toString());
        page.checkTipDialog.dismiss();

        type(page, "4111111111111111", "1239", "");
        page.cardNoInput.requestFocus();
        page.cvvTipIcon.performClick();
        assertEquals(page.getString(R.string.one_payment_creditcard_tipdialog_cvv_title),
                page.checkTipDialog.titleView.getText().toString());
        page.checkTipDialog.dismiss();

        type(page, "378282246310005", "1239", "");
        page.cardNoInput.requestFocus();
        page.cvvTipIcon.performClick();
        assertEquals(page.getString(R.string.one_payment_creditcard_tipdialog_cid_title),
                page.checkTipDialog.titleView.getText().toString());
    }

    @Test
    public void aGatewayChannelBindsThroughTheGatewaySessionOnceTheAgreementIsTicked() throws Exception {
        Intent intent = startFor(false, 192);
        CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class, intent).setup().get();
        AppBackend.awaitTicking("the gateway session", () -> page.presenter.sessionResp != null);
        assertEquals(android.view.View.VISIBLE, page.protocolLayout.getVisibility());
        type(page, "5555555555554444", "1239", "123");
        assertFalse(page.commitButton.isEnabled());
        page.protocolIcon.performClick();
        assertTrue(page.commitButton.isEnabled());

        page.commitButton.performClick();
        AppBackend.awaitTicking("the bind", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("[**** 4444]", CardRoutes.bound().toString());
    }
}
