/*
 * Builds RecoveryActivity with a sleep_process_id extra of 12345. It checks that both buttons are
 * found by the ids in com.didi.sdk.reiff.R, while the repair label's text comes from the app
 * module's string resource. The plain Application in @Config replaces the manifest's application
 * class for this test.
 */
package com.didi.sdk.reiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The crash-recovery screen opens with its two buttons under the ids its own R names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecoveryActivityTest {

    @Test
    public void opensWithRepairAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoveryActivity.class)
                .putExtra("sleep_process_id", 12345);
        RecoveryActivity activity = Robolectric.buildActivity(RecoveryActivity.class, intent).setup().get();
        TextView repair = activity.findViewById(R.id.tv_repair);
        assertEquals(activity.getString(com.garmetro.garvilix.R.string.reiff_repair_btn), repair.getText().toString());
        // For close, only the presence of a click listener is checked; clicking it is not
        // exercised.
        assertTrue(activity.findViewById(R.id.tv_close).hasOnClickListeners());
    }
}
