package app.creditcard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.china.view.activity.CreditCardMpgs3DActivity;
import com.didi.payment.mpgs.Gateway3DSecureActivity;

import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;


/** The card gateway: the card is sent to its session, and the bank's 3-D Secure page returns its result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayManagerTest {

    @Rule
    public final AppBackend.Printed log = new AppBackend.Printed(false);

    private static PaymentGatewayManager.CardInfo card(String securityCode) {
        PaymentGatewayManager.CardInfo card = new PaymentGatewayManager.CardInfo();
        card.merchantId = "M1";
        card.sessionId = "S1";
        card.cardNumber = "4111111111111111";
        card.expiry = "09/29";
        card.securityCode = securityCode;
        return card;
    }

    @Test
    public void cardIsSentToItsSessionAndAnIncompleteOneIsRefused() throws Exception {
        PaymentGatewayManager manager = PaymentGatewayManager.getInstance();
        manager.initGateway("M1");
        AtomicReference<String> outcome = new AtomicReference<>();
        PaymentGatewayManager.PaymentCallback callback = new PaymentGatewayManager.PaymentCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onFailure(String errMsg) {
                outcome.set("failed:" + errMsg);
            }
        };

        manager.submitCard(card(""), callback);
        assertEquals("failed:", outcome.get());

        outcome.set(null);
        manager.submitCard(card("123"), callback);
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ok", outcome.get());
        String sent = log.text();
        assertTrue(sent, sent.contains("PUT /api/rest/version/50/merchant/M1/session/S1"));
        assertTrue(sent, sent.contains("securityCode=123"));
        assertTrue(sent, sent.contains("month=09") && sent.contains("year=29"));
    }

    @Test
    public void threeDSecurePageReturnsTheBanksResult() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentGatewayManager.getInstance().startThreeDSecure(host, "<html><body>bank</body></html>", "");
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CreditCardMpgs3DActivity.class.getName(), started.getComponent().getClassName());

        CreditCardMpgs3DActivity page = Robolectric.buildActivity(CreditCardMpgs3DActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.progressDialog);
        assertTrue(page.progressDialog.isAdded());

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageFinished(page.webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.progressDialog.isAdded());

        // an ordinary link stays in the page; the gateway's redirect closes it with the result
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://bank.example/acs"));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "gatewaysdk://3dsecure?acsResult=%7B%22ok%22%3Atrue%7D"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"ok\":true}", shadowOf(page).getResultIntent().getStringExtra(Gateway3DSecureActivity.EXTRA_ACS_RESULT));
    }
}
