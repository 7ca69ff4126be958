package com.didi.didipay.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.storage.ConfigStore;
import backend.CardRoutes;
import backend.QrRoutes;
import pay.card.impl.CardAddAdapter;

/** The wallet's payment code page: the code of the default card from the code server (of the
 * cards the user bound through the card add flow), the card
 * row opens the card choice, a chosen card comes back as a new code of that card, the trade entry opens the wallet's web page,
 * the bar the code full screen; with no card
 * bound the server's refusal is shown and its button closes the page. */
@RunWith(RobolectricTestRunner.class)
public class DidipayQrPayActivityTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        QrRoutes.clear();
        CardRoutes.clear();
        ConfigStore.getInstance().setPassportToken("");
        AppBackend.stop();
    }

    /** Binds a card through the card add flow's gateway channel (its page opened by the add-card
     * callback, the agreement ticked); returns once the page closed. */
    private static void bind(String number) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        param.productLine = "3";
        param.channelId = 192;
        new CardAddAdapter().addCard(host, param, 150);
        AppBackend.awaitTicking("the page", () -> shadowOf(host).peekNextStartedActivity() != null);
        CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppBackend.awaitTicking("the gateway session", () -> page.presenter.sessionResp != null);
        // the security code's help, tapped before anything is typed, shows its sheet
        page.cvvTipIcon.performClick();
        assertEquals(page.getString(com.didi.payment.creditcard.R.string.one_payment_creditcard_tipdialog_cvv_title),
                page.checkTipDialog.titleView.getText().toString());
        View close = page.checkTipDialog.findViewById(com.didi.payment.creditcard.R.id.btn_commit);
        assertTrue(AppBackend.scrolledOntoScreen(close));
        close.performClick();
        assertFalse(page.checkTipDialog.isShowing());
        page.cardNoInput.requestFocus();
        page.cardNoInput.setText(number);
        page.dateInput.requestFocus();
        page.dateInput.setText("1239");
        page.cvvInput.requestFocus();
        page.cvvInput.setText("123");
        // the agreement's tick and Next show on the phone's screen
        assertTrue(AppBackend.scrolledOntoScreen(page.protocolIcon));
        page.protocolIcon.performClick();
        assertTrue(AppBackend.scrolledOntoScreen(page.commitButton));
        page.commitButton.performClick();
        AppBackend.awaitTicking("the bind", page::isFinishing);
    }

    private static String cardName(Activity page) {
        return ((TextView) page.findViewById(R.id.didipay_qrcode_bankcard_name)).getText().toString();
    }

    @Test
    public void showsTheCodeAndAChosenCardBringsItsCode() throws Exception {
        bind("4111111111111111");
        bind("5555555555554444");
        ActivityController<DidipayQrPayActivity> controller = Robolectric.buildActivity(DidipayQrPayActivity.class).setup();
        DidipayQrPayActivity page = controller.get();
        AppBackend.await("the code", () -> page.findViewById(R.id.didipay_qr_code_content).getVisibility() == View.VISIBLE);
        assertEquals("VISA(1111)", cardName(page));
        // the card's icon shows its picture while the card has no logo of its own (the code server gives none)
        assertNotNull(((ImageView) page.findViewById(R.id.didipay_qrcode_bankcard_icon)).getDrawable());
        String firstCode = ((DidipayQrPayView) page.presenter.getView()).qrCodeInfo.qr_code;

        page.findViewById(R.id.didipay_qrcode_bankcard).performClick();
        Intent choice = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DidipayQrCardActivity.class.getName(), choice.getComponent().getClassName());
        DidipayQrCardActivity cards = Robolectric.buildActivity(DidipayQrCardActivity.class, choice).setup().get();
        View other = AppBackend.withText(cards.getWindow().getDecorView(), "MasterCard(4444)");
        assertNotNull(other);
        other.performClick();
        AppBackend.await("the choice taken", cards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());

        shadowOf(page).receiveResult(choice, Activity.RESULT_OK, null);
        AppBackend.await("the chosen card's code", () -> "MasterCard(4444)".equals(cardName(page))
                && page.findViewById(R.id.didipay_qr_code_content).getVisibility() == View.VISIBLE);
        assertNotEquals(firstCode, ((DidipayQrPayView) page.presenter.getView()).qrCodeInfo.qr_code);

        // the trade entry, below the code and the card, opens the trade details in the wallet's web page
        assertTrue(AppBackend.scrolledOntoScreen(page.findViewById(R.id.didipay_qrcode_trade)));
        page.findViewById(R.id.didipay_qrcode_trade).performClick();
        Intent trades = shadowOf(page).getNextStartedActivity();
        assertEquals(DidipayWebActivity.class.getName(), trades.getComponent().getClassName());
        assertEquals("https://pay.example/web_wallet/passenger/qrcode/trades",
                ((DidipayWebParams) trades.getSerializableExtra(DidipayWebActivity.extraKeyModel)).url);

        // the bar opens the code full screen; the back arrow closes the page
        String code = ((DidipayQrPayView) page.presenter.getView()).qrCodeInfo.qr_code;
        page.findViewById(R.id.didipay_qrcode_bar).performClick();
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(DidipayFullBarActivity.class.getName(), full.getComponent().getClassName());
        DidipayFullBarActivity fullBar = Robolectric.buildActivity(DidipayFullBarActivity.class, full).setup().get();
        assertEquals(code, ((TextView) fullBar.findViewById(R.id.didipay_full_bar_code_text)).getText().toString().replace(" ", ""));
        fullBar.onBackPressed();
        page.findViewById(R.id.didipay_qrcode_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A second person signed in on the same phone (its ticket stored as the sign-in stores it;
     * the app sends uid 0 for everyone) is not shown the first person's card. */
    @Test
    public void aSecondPersonOnThePhoneHasNoneOfTheFirstsCards() throws Exception {
        ConfigStore.getInstance().setPassportToken("ticket-first");
        bind("4111111111111111");
        ConfigStore.getInstance().setPassportToken("ticket-second");
        withNoCardTheRefusalIsShownAndClosesThePage();
    }

    @Test
    public void withNoCardTheRefusalIsShownAndClosesThePage() throws Exception {
        DidipayQrPayActivity page = Robolectric.buildActivity(DidipayQrPayActivity.class).setup().get();
        AppBackend.await("the refusal", () -> page.getSupportFragmentManager().findFragmentByTag("DidipayQrPayView") != null);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DidipayQrPayView");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(AppBackend.withText(root, "还没有绑定可用于付款码的银行卡"));
        // a single-button dialog; no code came, so the trade entry stays off and the bar opens nothing
        assertEquals(View.GONE, root.findViewById(R.id.didipay_dialog_qrpay_left).getVisibility());
        assertFalse(page.findViewById(R.id.didipay_qrcode_trade).isClickable());
        page.findViewById(R.id.didipay_qrcode_bar).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        AppBackend.withText(root, page.getString(android.R.string.ok)).performClick();
        assertTrue(page.isFinishing());
    }
}
