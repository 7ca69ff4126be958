/*
 * Checks the two error displays of the prepay cashier when the backend stops before the screen
 * opens. The guaranty cashier shows its error in place, with a retry that works once a new server
 * is started. The order prepay shows a fail dialog with only a retry. setUp and tearDown start and
 * clear the backend the same way CashierScreens.backend() does, written out here by hand.
 */
package com.didi.universal.pay.onecar.manager.impl;

import static com.didi.universal.pay.CashierScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.CashierScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PayRoutes;
import backend.StandInServer;
import pay.prepay.PrepayView;

/** The prepay cashier's errors, the server down as the screen opens: the guaranty info's error in place with its retry, the pay info's in the fail dialog. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayManagerTest {

    @Before
    public void setUp() throws Exception {
        // The address start returns becomes the garvilix.backend property the app reads.
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void tearDown() {
        PayRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void aGuarantyErrorShowsInPlaceAndItsRetryAsksAgain() throws Exception {
        // Stopping the server before the screen opens makes the screen's first request fail.
        StandInServer.stop();
        // as a page's guarantyPay opens it (the pay bridge)
        PrepayView view = (PrepayView) CashierScreens.guaranty("G-2").prepayView;
        await(() -> view.errorLayout.getVisibility() == View.VISIBLE);
        // The guaranty error has to stay in place; a fail dialog may not exist, and if it does it
        // must not be showing.
        assertTrue(view.failDialog == null || !view.failDialog.isShowing());
        ViewGroup failState = (ViewGroup) view.errorLayout.getChildAt(0);
        // The retry is taken as the first child of the fail state's last child, so a change to
        // that layout breaks this lookup.
        TextView retry = (TextView) ((ViewGroup) failState.getChildAt(failState.getChildCount() - 1)).getChildAt(0);
        assertEquals(view.getContext().getString(R.string.universal_retry), retry.getText().toString());
        // The old server is stopped, so a new one is started and its address set before the retry
        // asks again.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        retry.performClick();
        // The title showing guaranty G-2 means the retried request succeeded. After that, the
        // error layout is gone and the protocol layout stays invisible.
        await(() -> "担保 G-2".contentEquals(view.titleText.getText()));
        assertEquals(View.GONE, view.errorLayout.getVisibility());
        assertEquals(View.INVISIBLE, view.protocolLayout.getVisibility());
    }

    @Test
    public void withoutTheServerThePayInfoErrorOffersRetry() throws Exception {
        StandInServer.stop();
        // an order's prepay through the cashier's dispatch route
        PrepayView view = (PrepayView) CashierScreens.prepay(CashierScreens.order("O-1", "12.50")).prepayView;
        // The order O-1 is opened through the dispatch route. Without the server, the pay info's
        // failure shows in the fail dialog.
        await(() -> view.failDialog != null && view.failDialog.isShowing());
        assertEquals(view.getContext().getString(R.string.universal_retry), view.failDialog.confirmButton.getText().toString());
        // The dialog offers only retry, because its cancel button is hidden.
        assertEquals(View.GONE, view.failDialog.cancelButton.getVisibility());
    }
}
