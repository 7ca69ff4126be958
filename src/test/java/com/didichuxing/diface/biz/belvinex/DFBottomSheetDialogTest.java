package com.didichuxing.diface.biz.belvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.face.report.Tracker2;

/** The face notice sheet: each finished gesture on it is tracked once, as event 100. */
@RunWith(RobolectricTestRunner.class)
public class DFBottomSheetDialogTest {

    @Test
    public void aTapOnTheSheetIsTrackedAsOneGesture() {
        DFBottomSheetDialog sheet = new DFBottomSheetDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        sheet.setContentView(new TextView(sheet.getContext()));
        sheet.setTag("notice");
        sheet.show();
        int before = Tracker2.getInstance().getEvents().size();

        long now = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(before, Tracker2.getInstance().getEvents().size());
        sheet.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 20, 0));

        List<String> events = Tracker2.getInstance().getEvents();
        assertEquals(before + 1, events.size());
        assertTrue(events.get(before).startsWith("100 "));
    }
}
