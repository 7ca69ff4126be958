package com.didichuxing.omega.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The leak test screen opens from any context and closes on its button, leaving itself held. */
@RunWith(RobolectricTestRunner.class)
public class LeakActivityTest {

    @Test
    public void opensFromTheApplicationAndClosesOnItsButton() {
        Application app = RuntimeEnvironment.getApplication();
        LeakActivity.startLeakActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LeakActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LeakActivity activity = Robolectric.buildActivity(LeakActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
