package com.didi.sdk.fastframe.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A screen's marked fields come back when the phone recreates it; unmarked ones start over. */
@RunWith(RobolectricTestRunner.class)
public class InstanceStateFragmentTest {

    public static class Screen extends InstanceStateFragment {
        @SaveState
        public String plate;
        public String scratch;
    }

    @Test
    public void markedFieldsSurviveRecreation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Screen before = new Screen();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, before, "screen").commitNow();
        before.plate = "京A12345";
        before.scratch = "typed";

        controller.recreate();
        Screen after = (Screen) controller.get().getSupportFragmentManager().findFragmentByTag("screen");
        assertNotSame(before, after);
        assertEquals("京A12345", after.plate);
        assertNull(after.scratch);
    }
}
