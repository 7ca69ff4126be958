package app.creditcard.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardDetailActivity;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CardRoutes;
import creditcard.api.CreditCardFactory;

/** The card operations the factory hands out: adding opens the global card add page with the
 * server's sign rule, deleting opens the card's detail page, whose removal cancels its sign. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardFacadeTest {

    @Rule
    public final AppBackend.HostRule backend = new AppBackend.HostRule(CardRoutes::clear);

    private GlobalCreditCardAddActivity addCard() throws Exception {
        DidiGlobalAddCardData.AddCardParam param = new DidiGlobalAddCardData.AddCardParam();
        param.bindType = 5;
        param.orderId = "order-7";
        CreditCardFactory.createCardOperations().addCard(backend.host, 3, param);
        AppBackend.await("the add page", () -> shadowOf(backend.host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(backend.host).getNextStartedActivity();
        GlobalCreditCardAddActivity page = Robolectric.buildActivity(GlobalCreditCardAddActivity.class, intent).setup().get();
        AppBackend.await("the server's key", () -> page.presenter.validateParam(page.signCardParam));
        return page;
    }

    @Test
    public void addingOpensTheCardPageWithTheServersSignRule() throws Exception {
        GlobalCreditCardAddActivity page = addCard();
        assertEquals("card_rules_150", page.signCardParam.apolloName);
        assertEquals("card_black_150", page.signCardParam.blackCardApolloName);
        assertEquals("order-7", page.signCardParam.orderId);
        assertEquals(page.getString(R.string.one_payment_creditcard_global_notice_msg), page.noticeText.getText().toString());
    }

    @Test
    public void deletingABoundCardCancelsItsSign() throws Exception {
        GlobalCreditCardAddActivity page = addCard();
        page.cardNumberEdit.setText("4111111111111111");
        page.presenter.querySign(page.cardNumberEdit.getTextString(), "12/39", "123", 0, 16, false, "", page.signCardParam);
        AppBackend.awaitTicking("the bind", page::isFinishing);
        String cardIndex = shadowOf(page).getResultIntent().getStringExtra(GlobalCreditCardAddActivity.EXTRA_CARD_INDEX);

        DidiGlobalDeleteCardData.DeleteCardParam param = new DidiGlobalDeleteCardData.DeleteCardParam();
        param.cardIndex = cardIndex;
        param.cardNo = "4111111111111111";
        param.expiryDate = "12/39";
        CreditCardFactory.createCardOperations().deleteCard(backend.host, 4, param);
        GlobalCreditCardDetailActivity detail = Robolectric.buildActivity(GlobalCreditCardDetailActivity.class,
                shadowOf(backend.host).getNextStartedActivity()).setup().get();
        assertEquals("**** 1111", ((TextView) detail.findViewById(R.id.tv_card_no)).getText().toString());
        detail.findViewById(R.id.tv_remove).performClick();
        AppBackend.await("the removal", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(CardRoutes.bound().isEmpty());
    }
}
