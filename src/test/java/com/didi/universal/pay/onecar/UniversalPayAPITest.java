/*
 * Opens the cashier through UniversalPayAPI.startPaymentActivity the way a caller does, and checks
 * the order in which the caller's callback fires. CashierScreens.Opened builds the dispatch and
 * payment screens from the started intents, pays, and hands results back by hand.
 * CashierScreens.backend() starts the backend and clears the pay routes around each test.
 */
package com.didi.universal.pay.onecar;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.PayRoutes;

/**
 * The cashier as a caller opens it (the pay bridge's call): UniversalPayAPI starts the dispatch
 * screen, which opens the payment cashier; the caller's callback hears the result.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalPayAPITest {
    /**
     * Each callback adds its name and a ';', so one assertion checks both what fired and in what
     * order, across two payments in the same test.
     */
    private final StringBuilder heard = new StringBuilder();
    private final IUniversalPayPsngerManager.ResultCallBack callBack = new IUniversalPayPsngerManager.ResultCallBack() {
        @Override
        public void onSuccess() {
            heard.append("success;");
        }

        @Override
        public void onCancel() {
            heard.append("cancel;");
        }
    };

    @Rule
    public final ExternalResource backend = CashierScreens.backend();

    /** Pays trade T-9 through the API, as the pay bridge hands a page's trade id on; unpaid, it asks
     * again once paid, or cancels and closes. */
    private void payAndAnswer(Activity host, boolean paid) throws Exception {
        // Trade T-9 with amount 5.00. The backend reports it unpaid until PayRoutes.setPaid marks
        // it paid.
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = "T-9";
        params.params = new HashMap<>();
        params.params.put("amount", "5.00");
        UniversalPayAPI.startPaymentActivity(host, params, callBack);

        CashierScreens.Opened opened = new CashierScreens.Opened(host);
        View view = opened.view;
        // The cashier shows the order's trade id once its info has loaded.
        await(() -> text(view, "订单 T-9") != null);
        opened.payUnpaid();
        assertFalse(opened.cashier.isFinishing());
        if (paid) {
            // T-9 is marked paid before the retry tap, so the query the retry sends finds it paid.
            PayRoutes.setPaid("T-9");
            text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_retry)).performClick();
            // the retry's query shows in place of the error while it runs
            assertNotNull(text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_prepay_queryloading)));
        } else {
            text(view, RuntimeEnvironment.getApplication().getString(R.string.universal_fail_state_cancel)).performClick();
            view.findViewById(R.id.universal_psnger_payment_close).performClick();
        }
        // Both branches end with the cashier finishing. answer then passes the results up by hand,
        // because Robolectric doesn't deliver activity results.
        await(opened.cashier::isFinishing);
        opened.answer(host);
    }

    @Test
    public void theCallerHearsUnpaidAsCancelledThenSuccessOncePaid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // First pass: unpaid and cancelled, so only the cancel is heard. Second pass: the same
        // host and trade, now paid, so success follows.
        payAndAnswer(host, false);
        assertEquals("cancel;", heard.toString());

        payAndAnswer(host, true);
        assertEquals("cancel;success;", heard.toString());
    }

    @Test
    public void nothingStartsWithoutACallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null callback no activity is started, so nothing is recorded on the host.
        UniversalPayAPI.startPaymentActivity(host, new UniversalPayParams(), null);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
