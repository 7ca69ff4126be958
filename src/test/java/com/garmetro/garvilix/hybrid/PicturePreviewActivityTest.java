package com.garmetro.garvilix.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.module.image.PicturePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;

/** A page in the app's web screen shows its pictures (the image bridge's showImageBrowser) in the preview screen. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
    }

    /** The preview screen a page's showImageBrowser with these args opens. */
    private static PicturePreviewActivity shown(String args) {
        PageHost page = PageHost.open("http://127.0.0.1:8080/page.html");
        page.call("DidiBridgeAdapter", "showImageBrowser", args, "2");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PicturePreviewActivity.class, opened).setup().get();
    }

    @Test
    public void opensAtTheGivenPictureAndCountsPagesInTheTitle() {
        PicturePreviewActivity activity = shown("{\"imageURLs\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\","
                + "\"http://127.0.0.1/c.png\"],\"index\":1}");

        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/3", activity.titleBar.titleView.getText().toString());
        // the count is read on the bar's own background, not on the screen's black
        View under = activity.titleBar.titleView;
        while (under.getBackground() == null) {
            under = (View) under.getParent();
        }
        assertTrue(AppBackend.contrast(activity.titleBar.titleView.getCurrentTextColor(),
                ((ColorDrawable) under.getBackground()).getColor()) > 3);

        // a finger drawn from right to left across the pictures turns to the next one
        swipeLeft(activity.getWindow().getDecorView(), activity.viewPager);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("3/3", activity.titleBar.titleView.getText().toString());
    }

    @Test
    public void badPictureListShowsNoPages() {
        PicturePreviewActivity activity = shown("{\"imageURLs\":\"not json\"}");

        assertEquals(null, activity.viewPager.getAdapter());
        assertEquals(0, activity.pictures.size());
    }

    /** A finger put on the view's right, drawn to its left in steps, then lifted. */
    private static void swipeLeft(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * 0.9f, to = at[0] + view.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
