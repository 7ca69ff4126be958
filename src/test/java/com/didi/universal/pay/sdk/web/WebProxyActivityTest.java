/*
 * Drives each cashier screen from an order or a bare intent into the web page screen and checks
 * what that screen shows and returns. The fee row tests wait for a single fee row, tap it, take
 * the intent the tap started and build the web screen from it themselves, since Robolectric
 * records started activities without launching them. The payment cashier test also hands the web
 * screen's result back to the cashier, to see that a channel chosen and then dropped stays dropped
 * when the channel list is redrawn. The last test feeds the web screen a proxy class name that
 * does not resolve.
 */
package com.didi.universal.pay.sdk.web;

import com.garmetro.garvilix.AppBackend;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import pay.prepay.PrepayView;

/** A cashier page (a fee row's detail, of the prepay and of the payment cashier) opens in the cashier's web screen through its page proxy. */
@RunWith(RobolectricTestRunner.class)
public class WebProxyActivityTest {

    /**
     * JUnit runs an ExternalResource's before and after steps around every test method, so each
     * test here gets its own backend.
     */
    @Rule
    public final ExternalResource backend = CashierScreens.backend();

    @Test
    public void aFeeRowOfThePrepayCashierOpensItsPageUnderItsTitle() throws Exception {
        UniversalPayParams params = CashierScreens.order("O-3", "4.00");
        UniversalPrePayActivity cashier = CashierScreens.prepay(params);
        PrepayView view = (PrepayView) cashier.prepayView;
        // The fee list fills only once the pay info arrives; tapping child 0 before then would
        // find no row.
        await(() -> view.feeCouponList.getChildCount() == 1);
        view.feeCouponList.getChildAt(0).performClick();

        // This is only the intent the tap sent, so the web screen under test is built from it on
        // the next lines.
        Intent page = shadowOf(cashier).getNextStartedActivity();
        assertEquals(WebProxyActivity.class.getName(), page.getComponent().getClassName());
        WebProxyActivity web = Robolectric.buildActivity(WebProxyActivity.class, page).setup().get();
        assertTrue(web.webPageProxy instanceof WebActivityIntent);
        assertTrue(AppBackend.withText(web.titleBar, "费用明细").isShown());
        // The page's address ends with the order id, so a row from another order would fail this
        // check.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/universal/pay/feeDetail?oid=O-3"));

        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theFeeRowOfThePaymentCashierOpensTheFeeDetailPage() throws Exception {
        UniversalPayParams params = CashierScreens.order("O-4", "6.00");
        // as a page's pay call opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // NO_ANSWER is passed where the call takes its answer callback.
        com.didi.universal.pay.onecar.UniversalPayAPI.startPaymentActivity(host, params, CashierScreens.NO_ANSWER);
        UniversalPaymentActivity cashier = new CashierScreens.Opened(host).cashier;
        ViewGroup fees = cashier.findViewById(R.id.universal_psnger_payment_fees);
        await(() -> fees.getChildCount() == 1);
        // a channel chosen and let go again
        UniversalPayMethodView channels = cashier.findViewById(R.id.universal_psnger_payment_channels);
        View pay = cashier.findViewById(R.id.universal_psnger_payment_btn);
        row(channels, "微信支付").performClick();
        await(pay::isEnabled);
        row(channels, "微信支付").performClick();
        await(() -> !pay.isEnabled());
        // This row view is kept so that a later lookup returning a different view shows the list
        // was rebuilt.
        View letGo = row(channels, "微信支付");
        fees.getChildAt(0).performClick();

        ShadowActivity.IntentForResult page = shadowOf(cashier).getNextStartedActivityForResult();
        assertEquals(WebProxyActivity.class.getName(), page.intent.getComponent().getClassName());
        WebProxyActivity web = Robolectric.buildActivity(WebProxyActivity.class, page.intent).setup().get();
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("/universal/pay/feeDetail?oid=O-4"));

        // back from the page the cashier asks again: the channel let go stays let go
        web.onBackPressed();
        // Delivers the web screen's result code and intent to the cashier as if that screen had
        // returned to it.
        shadowOf(cashier).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Waits for the redraw, not just for the result, so the checks below see the new rows.
        await(() -> row(channels, "微信支付") != letGo);
        assertFalse(row(channels, "微信支付").isSelected());
        assertFalse(pay.isEnabled());
    }

    @Test
    public void aPageWhoseProxyIsNotRegisteredHasNothingToShowAndCloses() {
        // The extras give a page address and a proxy class name that does not resolve.
        WebProxyActivity web = Robolectric.buildActivity(WebProxyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebProxyActivity.class)
                        .putExtra("url", "https://static.example/a.html")
                        .putExtra("proxy_class", "com.example.NoSuchProxy")).setup().get();
        assertNull(web.webPageProxy);
        assertTrue(web.isFinishing());
        // An activity that never sets a result also reports RESULT_CANCELED, so this only shows
        // that no other result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
    }
}
