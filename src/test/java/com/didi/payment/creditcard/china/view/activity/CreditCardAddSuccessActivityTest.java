/*
 * Opens CreditCardAddSuccessActivity with full setup and reads its CommonTitleBar by child
 * position: the bar's first child is a group whose second view is the title and whose first view
 * is the back control. One test advances the main looper's clock to show the screen finishes
 * between 2.9 and 3.1 seconds; the other test clicks back.
 */
package com.didi.payment.creditcard.china.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The card-added screen: its title, closing by itself after three seconds or by the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardAddSuccessActivityTest {

    @Test
    public void closesItselfAfterThreeSeconds() {
        CreditCardAddSuccessActivity activity = Robolectric.buildActivity(CreditCardAddSuccessActivity.class).setup().get();
        CommonTitleBar bar = activity.findViewById(R.id.title_bar);
        // The title is found by position, so a reordered title bar layout would break this lookup.
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
        assertEquals(activity.getString(R.string.one_payment_creditcard_pagetitle), title.getText().toString());

        // 2900 ms is short of three seconds, so the delayed close must not have run; 200 ms more
        // passes the 3000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowClosesAtOnce() {
        CreditCardAddSuccessActivity activity = Robolectric.buildActivity(CreditCardAddSuccessActivity.class).setup().get();
        CommonTitleBar bar = activity.findViewById(R.id.title_bar);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
