/*
 * Checks the PayPay binding-detail screen's remove flow in one pass. start() records a for-result
 * intent on a host, the page is built from that intent, and the remove dialog found under the tag
 * "tag" is confirmed. The test then waits for the page to finish before checking its result code
 * and the logged cancel request with sign_type=182. The start() callback is empty because the
 * result is read from the page's shadow, not delivered back to the host.
 */
package com.didi.payment.paymethod.sign.channel.paypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.R;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.face.FaceScreens;

/** The PayPay binding's page: remove, confirmed, cancels the binding (sign type 182) and closes with OK. */
@RunWith(RobolectricTestRunner.class)
public class PayPaySignDetailActivityTest {

    @Rule
    public final AppBackend.Printed log = new AppBackend.Printed(false);

    @Test
    public void removeConfirmedCancelsTheBindingAndCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayPaySignDetailActivity.start(host, "rider@example.com", (code, data) -> { });
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        PayPaySignDetailActivity page = Robolectric.buildActivity(PayPaySignDetailActivity.class, started).setup().get();

        page.findViewById(R.id.tv_right).performClick();
        // Idling lets the dialog fragment's transaction commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment dialog = (AlertDialogFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        FaceScreens.findButton(dialog.getDialog().getWindow().getDecorView(), "移除").performClick();
        // Polls for at most 200 rounds of 25 ms, about 5 seconds, idling the main looper each
        // round so work posted by the response can run and finish the page. The loop stops early
        // once isFinishing() turns true.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserted again after the loop, because the loop also ends without failing when time runs
        // out.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(log.text(), log.text().contains("/web_wallet/passenger/withholdCancel"));
        assertTrue(log.text(), log.text().contains("sign_type=182"));
    }
}
