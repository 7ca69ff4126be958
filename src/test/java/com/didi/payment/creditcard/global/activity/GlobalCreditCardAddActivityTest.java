package com.didi.payment.creditcard.global.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.global.model.SignCardParam;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.cardbrand.CardBrandDetectorFactory;
import backend.CardRoutes;
import creditcard.form.CardFieldUpdater;

/**
 * The global card add page as a caller opens it for a result: it asks the server for its key, the
 * typed number is grouped and a Visa number asks credit or debit, a scanned card fills the number.
 * The page's date field keeps the first commit's empty mask (the code hides it), so a typed date
 * does not stay and the form never goes out from the button.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalCreditCardAddActivityTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        CardRoutes.clear();
        AppBackend.stop();
    }

    private static GlobalCreditCardAddActivity open() throws Exception {
        return open(false);
    }

    private static GlobalCreditCardAddActivity open(boolean ocr) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignCardParam param = new SignCardParam();
        param.bindType = 5;
        param.isSupportOcr = ocr;
        GlobalCreditCardAddActivity.start(host, 9, param);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GlobalCreditCardAddActivity page = Robolectric.buildActivity(GlobalCreditCardAddActivity.class, intent).setup().get();
        AppBackend.await("the server's key", () -> page.presenter.validateParam(page.signCardParam));
        return page;
    }

    @Test
    public void aVisaNumberIsGroupedAndAsksItsTypeWhileTheFormStaysShut() throws Exception {
        GlobalCreditCardAddActivity page = open();
        assertEquals(View.GONE, page.cardTypeSelect.getVisibility());
        page.cardNumberEdit.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", page.cardNumberEdit.getTextString());
        assertEquals(View.VISIBLE, page.cardTypeSelect.getVisibility());
        // grown to its height, the choice shows both words whole
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        for (int i = 0; i < 2; i++) {
            android.widget.TextView option = (android.widget.TextView) page.cardTypeSelect.getChildAt(i);
            assertTrue(option.getText() + " is cut", option.getLayout().getHeight()
                    <= option.getHeight() - option.getTotalPaddingTop() - option.getTotalPaddingBottom());
        }
        // the date field keeps the first commit's empty mask: a typed date does not stay
        page.dateEdit.setText("12/39");
        assertEquals("", page.dateEdit.getTextString());
        assertFalse(page.commitButton.isEnabled());
    }

    /** A number of 13 to 19 digits (Luhn-good) passes as the type is picked, its grouping spaces not counted; 12 digits do not. */
    @Test
    public void pickingTheTypeOfAGoodGroupedNumberOf13To19DigitsShowsNoError() throws Exception {
        GlobalCreditCardAddActivity page = open();
        String error = page.getString(com.didi.payment.creditcard.R.string.one_payment_creditcard_global_error_cardnumber);
        for (String number : new String[] {"4111111111111111", "4111111111111111110", "4111111111119", "411111111117"}) {
            ShadowToast.reset();
            page.cardNumberEdit.setText("4");
            page.cardNumberEdit.setText(number);
            ((android.view.ViewGroup) page.cardTypeSelect).getChildAt(0).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(page.cardNumberEdit.getTextString(), number.length() < 13,
                    error.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
    }

    /** The scanner checked and prepared, the scan icon stays; its tap reads the camera's picture: a
     * picture without a code is a failed scan that fills nothing, a card number's code fills it. */
    @Test
    public void theScanIconReadsTheCardNumberOnTheCamerasPicture() throws Exception {
        GlobalCreditCardAddActivity page = open(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.VISIBLE, page.ocrIcon.getVisibility());
        try {
            System.setProperty("camera.picture", AppBackend.plainPicture().getPath());
            page.ocrIcon.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(com.didi.cardscan.CardScanResult.FAILED, page.scanResult.resultCode);
            assertEquals("", page.cardNumberEdit.getTextString());
            System.setProperty("camera.picture", AppBackend.qrPicture("4111111111111111").getPath());
            page.ocrIcon.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("4111 1111 1111 1111", page.cardNumberEdit.getTextString());
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    /** A card add asked from a fragment opens the page with the server's sign rule, black-card
     * rule and vendor as one asked from an activity does. */
    @Test
    public void aCardAddFromAFragmentOpensWithTheServersRulesAsFromAnActivity() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "cards").commitNow();
        com.didi.payment.creditcard.open.DidiGlobalAddCardData.AddCardParam param =
                new com.didi.payment.creditcard.open.DidiGlobalAddCardData.AddCardParam();
        param.bindType = 5;
        SignCardParam[] opened = new SignCardParam[2];
        creditcard.api.CreditCardFactory.createCardOperations().addCard(host, 9, param);
        AppBackend.await("the page from the activity", () -> (opened[0] = openedParam(host)) != null);
        creditcard.api.CreditCardFactory.createCardOperations().addCardInFragment(fragment, 9, param);
        AppBackend.await("the page from the fragment", () -> (opened[1] = openedParam(host)) != null);
        assertEquals("card_black_150", opened[0].blackCardApolloName);
        for (SignCardParam sign : opened) {
            assertEquals("card_rules_150", sign.apolloName);
            assertEquals(opened[0].blackCardApolloName, sign.blackCardApolloName);
            assertEquals(opened[0].vendorType, sign.vendorType);
        }
    }

    private static SignCardParam openedParam(FragmentActivity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : (SignCardParam) intent.getSerializableExtra(GlobalCreditCardAddActivity.EXTRA_SIGN_PARAM);
    }

    /** The shut Confirm (the form never opens it, above) reads on its grey as drawn. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theShutConfirmReadsOnItsFill() throws Exception {
        GlobalCreditCardAddActivity page = open();
        assertFalse(page.commitButton.isEnabled());
        double contrast = AppBackend.contrastOnItsFill(page.commitButton);
        assertTrue("Confirm on its fill: " + contrast, contrast >= 3);
    }

    /** The china card form's brand icon: a number cleared and typed again shows its brand once more. */
    @Test
    public void aClearedNumberTypedAgainShowsItsBrandIconAgain() {
        Context context = RuntimeEnvironment.getApplication();
        CardFieldUpdater fields = new CardFieldUpdater(context, CardBrandDetectorFactory.create(context, null));
        ImageView icon = new ImageView(context);
        fields.showBankIcon(icon, "4111111111111111");
        fields.showBankIcon(icon, "");
        fields.showBankIcon(icon, "4111111111111111");
        assertEquals(com.didi.payment.creditcard.R.drawable.one_payment_creditcard_bank_visa,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
