/*
 * Drives the PayPal binding-detail screen end to end under Robolectric. A plain FragmentActivity
 * host calls start(), and the intent it records for a result is used to build the real detail
 * activity. The test then works the remove button's dialog. On the confirmed path, the test waits
 * for the page to finish and checks the logged request path and sign type. It then feeds the
 * page's result back into the host so the callback given to start() records it. The second test
 * stops StandInServer first, so the same remove fails and only a toast appears.
 */
package com.didi.payment.paymethod.sign.channel.paypal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.R;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.face.FaceScreens;
import backend.StandInServer;

/** The PayPal binding's page: opened by start() for a result, its remove button cancels the binding. */
@RunWith(RobolectricTestRunner.class)
public class PayPalSignDetailActivityTest {

    /**
     * log.text() is the printed output that the assertions search for the cancel request's path
     * and its sign_type parameter.
     */
    @Rule
    public final AppBackend.Printed log = new AppBackend.Printed(false);

    /**
     * Robolectric only records the intent that start() fires on the host, so this pulls that
     * intent and builds the activity from it, taking it through create, start and resume with
     * setup(). The callback keeps only the result code, written into the given counter.
     */
    private static PayPalSignDetailActivity openFrom(FragmentActivity host, AtomicInteger result) {
        PayPalSignDetailActivity.start(host, "rider@example.com", (code, data) -> result.set(code));
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PayPalSignDetailActivity.class, started).setup().get();
    }

    /**
     * Clicking tv_right posts the dialog fragment, and idling the main looper lets that
     * transaction commit so findFragmentByTag("tag") can see it. The first test calls this again
     * before the second button because it reads whatever dialog is currently under the tag.
     */
    private static Dialog tapRemove(PayPalSignDetailActivity page) {
        page.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        assertNotNull("no remove dialog", dialog);
        return dialog.getDialog();
    }

    @Test
    public void removeConfirmedCancelsTheBindingAndReportsOkToTheCaller() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // MIN_VALUE means no result yet and differs from RESULT_OK (-1) and RESULT_CANCELED (0),
        // so the final check proves the callback ran.
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        PayPalSignDetailActivity page = openFrom(host, result);
        // The email passed to start() has to travel through the intent onto tv_email.
        assertEquals("rider@example.com", ((TextView) page.findViewById(R.id.tv_email)).getText().toString());

        // "取消" in the dialog sends nothing and keeps the page
        Dialog dialog = tapRemove(page);
        FaceScreens.findButton(dialog.getWindow().getDecorView(), "取消").performClick();
        // Idling runs any work the click posted, so a finish set off by that button would show in
        // isFinishing().
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        // "移除" sends the cancel request; the answer closes the page with OK
        dialog = tapRemove(page);
        FaceScreens.findButton(dialog.getWindow().getDecorView(), "移除").performClick();
        // The cancel request completes asynchronously, so AppBackend.await polls until the page
        // finishes instead of idling once.
        AppBackend.await("the page closed", page::isFinishing);
        assertTrue(log.text(), log.text().contains("/web_wallet/passenger/withholdCancel"));
        assertTrue(log.text(), log.text().contains("sign_type=183"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Robolectric does not deliver the result to the caller by itself. receiveResult hands the
        // page's code and data to the host, which routes them to the callback from start(),
        // setting result to RESULT_OK (-1).
        shadowOf(host).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, result.get());
    }

    @Test
    public void removeWithoutServerShowsTheNetworkErrorAndStays() throws Exception {
        // With StandInServer stopped, the cancel request cannot connect, so the page is expected
        // to show the connection-error string and stay open.
        StandInServer.stop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayPalSignDetailActivity page = openFrom(host, new AtomicInteger());
        FaceScreens.findButton(tapRemove(page).getWindow().getDecorView(), "移除").performClick();
        String error = page.getString(R.string.one_payment_global_net_toast_connectionerror);
        // The toast appears only after the request fails, so the check is polled rather than read
        // once.
        AppBackend.await("the error toast", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
