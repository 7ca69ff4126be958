/*
 * Runs the main screen through its lifecycle and sends close-system-dialogs broadcasts, then
 * checks what the foreground tracker reports. The tracker is a process-wide singleton, so its
 * lists, counter and flag are reset first. A listener and an exit callback record what the tracker
 * reports, and the assertions check their order and counts.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.app.NimbleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start hands the application to the foreground tracker: the main screen coming and
 * going moves the app to the foreground and back, and the home key reaches the exit callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void theStartedAppTracksItsScreensAndTheHomeKey() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // The sandbox's statics outlive the screens earlier tests left open: start as a new process.
        tracker.startedActivities.clear();
        // The records, the count and the foreground flag are cleared together. A leftover count
        // would keep the app counted as in the foreground after this test's screen stops.
        tracker.activityRecords.clear();
        tracker.activityCount = 0;
        tracker.inForeground = false;
        List<Integer> states = new ArrayList<>();
        // Every state the tracker reports is appended here, in order.
        tracker.addListener(states::add);
        int[] exits = {0};
        // A one-element array lets the lambda increment the exit count.
        tracker.addExitCallback(() -> exits[0]++);

        ActivityController<NimbleMainActivity> main = Robolectric.buildActivity(NimbleMainActivity.class).setup();
        assertTrue("the main screen's event listener is not added", tracker.listeners.contains(main.get().eventListener));
        assertTrue(tracker.isInForeground());
        assertSame(main.get(), tracker.getTopActivity());
        assertTrue(tracker.hasStartedActivity());
        assertTrue(tracker.isAppVisible());

        // A close-system-dialogs broadcast with the "recentapps" reason must not reach the exit
        // callbacks.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // Broadcasts are delivered on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, exits[0]);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // The "homekey" reason reaches the exit callback exactly once.
        assertEquals(1, exits[0]);

        // Stopping the only started screen moves the app to the background before the screen is
        // destroyed.
        main.pause().stop();
        assertFalse(tracker.isInForeground());
        main.destroy();
        assertFalse(tracker.hasStartedActivity());
        // The screen's whole life produces exactly one foreground report and one background
        // report, in that order.
        assertEquals(List.of(ForegroundTracker.ForegroundListener.STATE_FOREGROUND,
                ForegroundTracker.ForegroundListener.STATE_BACKGROUND), states);
    }
}
