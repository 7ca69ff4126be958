/*
 * Builds PosPayActivity from an intent whose EXTRA_POS_PARAMS holds an order as JSON, and checks
 * what the screen shows. It then drives the pay-status queries in two ways: by tapping the
 * complete button, and by the screen's own poll on the main looper. PayRoutes holds which
 * outTradeId the backend reports as paid; it is cleared after each test so that a paid mark does
 * not carry into the next test. The main looper is advanced by hand with idleFor, which lets the
 * tests step past the poll delay and the one-second pause before the screen closes.
 */
package com.weltetor.nova.pospay;

import com.garmetro.garvilix.AppBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.PayRoutes;
import common.business.pay.base.widget.LoadingDialog;

/** The POS cashier: the order and its QR code shown, "done" asks the pay status, paid closes it. */
@RunWith(RobolectricTestRunner.class)
public class PosPayActivityTest {

    /**
     * Runs AppBackend's backend rule around each test.
     */
    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    @After
    public void stopBackend() {
        PayRoutes.clear();
    }

    @Test
    public void unpaidOrderStaysOpenAndPaidOneFinishesWithOk() throws Exception {
        // The outTradeId T-1, not the orderId, is the key that PayRoutes.setPaid uses later.
        Intent intent = new Intent().putExtra(PosPayActivity.EXTRA_POS_PARAMS,
                "{\"orderId\":\"NO-1\",\"payAmount\":123456,\"qrCode\":\"pos://pay/NO-1\",\"outTradeId\":\"T-1\"}");
        ActivityController<PosPayActivity> controller = Robolectric.buildActivity(PosPayActivity.class, intent).setup();
        PosPayActivity activity = controller.get();

        assertEquals("NO-1", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        // The test expects a payAmount of 123456 to appear as 1,234.56 with the suffix shown, that
        // is, divided by 100 and grouped by thousands.
        assertEquals("1,234.56元", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // Checks only that the QR image view holds a bitmap; the QR content is not read back.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());

        // The button has to be reachable by scrolling before clicking it counts as a user's tap.
        assertTrue(AppBackend.scrolledOntoScreen(activity.findViewById(R.id.tv_complete)));
        // the stand-in answers unpaid: the loading dialog goes away and the screen stays
        activity.findViewById(R.id.tv_complete).performClick();
        // The dialog is up right after the click, before the query's answer arrives.
        assertTrue(activity.loadingDialog.isShowing());
        AppBackend.await("the loading dialog closed", () -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());

        // this test's own call marks the order paid: the dialog says so, a second later the screen closes
        PayRoutes.setPaid("T-1");
        // The same click again, now with T-1 marked paid.
        activity.findViewById(R.id.tv_complete).performClick();
        AppBackend.await("the paid text", () -> LoadingDialog.TEXT_PAID.contentEquals(activity.loadingDialog.getText()));
        // The paid text is shown but the screen is still open; one second of main-looper time
        // later it finishes with RESULT_OK.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theScreensOwnPollFindsTheOrderPaidAndClosesIt() throws Exception {
        Intent intent = new Intent().putExtra(PosPayActivity.EXTRA_POS_PARAMS,
                "{\"orderId\":\"NO-2\",\"payAmount\":5,\"qrCode\":\"pos://pay/NO-2\",\"outTradeId\":\"T-2\"}");
        PosPayActivity activity = Robolectric.buildActivity(PosPayActivity.class, intent).setup().get();
        // Marked paid after setup and before any query has run.
        PayRoutes.setPaid("T-2");
        // Nothing was tapped, so no dialog is showing yet.
        assertFalse(activity.loadingDialog.isShowing());

        // nothing tapped: the first poll, five seconds on, finds it paid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The poll's answer shows the dialog with the paid text; one more second then closes the
        // screen, as in the first test.
        AppBackend.await("the paid dialog", () -> activity.loadingDialog.isShowing() && LoadingDialog.TEXT_PAID.contentEquals(activity.loadingDialog.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aScreenClosedWithoutBackPollsNoMore() {
        Intent intent = new Intent().putExtra(PosPayActivity.EXTRA_POS_PARAMS,
                "{\"orderId\":\"NO-3\",\"payAmount\":5,\"qrCode\":\"pos://pay/NO-3\",\"outTradeId\":\"T-3\"}");
        ActivityController<PosPayActivity> controller = Robolectric.buildActivity(PosPayActivity.class, intent).setup();
        PosPayActivity activity = controller.get();
        // setup leaves the poll queued on the screen's handler; destroying the screen, without a
        // back press, has to remove it.
        assertTrue(activity.handler.hasCallbacks(activity.pollRunnable));
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.pollRunnable));
    }

    @Test
    public void backCancelsAndWithoutOrderNothingIsSetUp() {
        // No EXTRA_POS_PARAMS at all; a back press still finishes the screen, with
        // RESULT_CANCELED.
        PosPayActivity activity = Robolectric.buildActivity(PosPayActivity.class, new Intent()).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
