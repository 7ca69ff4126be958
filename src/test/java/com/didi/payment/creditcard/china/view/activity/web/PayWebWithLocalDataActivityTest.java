/*
 * Builds PayWebWithLocalDataActivity with only the title-visibility extra and no page content, and
 * checks that it finishes during setup without loading any URL into its web view.
 */
package com.didi.payment.creditcard.china.view.activity.web;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card's 3-D Secure page (manifest) opened without the bank's page: it shows nothing and closes. */
@RunWith(RobolectricTestRunner.class)
public class PayWebWithLocalDataActivityTest {
    @Test
    public void withoutAPageNothingShowsAndTheScreenCloses() {
        PayWebWithLocalDataActivity page = Robolectric.buildActivity(PayWebWithLocalDataActivity.class,
                new Intent().putExtra(PayWebWithLocalDataActivity.EXTRA_TITLE_VISIBLE, false)).setup().get();
        // The finish happens within setup, since no later lifecycle step is run.
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }
}
