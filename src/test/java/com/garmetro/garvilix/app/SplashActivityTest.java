/*
 * Drives a first start of SplashActivity with AppBackend running and the privacy choice set as
 * handled. After the splash wait, the guide fragment sits in the fragment container, and its
 * visible enter button is tapped. FaceScreens then names MainActivity as the next screen, and
 * SplashHelper no longer asks for the guide. A second splash opened afterwards holds no pending
 * tasks, so the guide is a one-time step.
 */
package com.garmetro.garvilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.face.FaceScreens;
import app.privacy.PrivacyPermissionManager;
import app.splash.SplashHelper;

/**
 * The splash: on a first start it shows the guide after its wait, whose enter leads on to the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs after the test even when an assertion fails, so screens opened through AppBackend and
     * the backend the test started do not reach the next test.
     */
    @After
    public void stop() {
        AppBackend.closeScreens();
        AppBackend.stop();
    }

    @Test
    public void aFirstStartShowsTheGuideOnceAndItsEnterLeadsToTheMainScreen() throws Exception {
        AppBackend.start();
        // The privacy state is set before the splash opens, so the splash starts from a handled
        // privacy choice.
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);

        SplashActivity splash = AppBackend.open(SplashActivity.class, null).get();
        // idleFor moves the main looper's clock forward by the splash delay and runs the tasks due
        // by then. The idle() after it runs whatever those tasks posted in turn, such as the
        // fragment swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        shadowOf(Looper.getMainLooper()).idle();

        GuideFragment guide = (GuideFragment) splash.getSupportFragmentManager()
                .findFragmentById(com.garmetro.garvilix.R.id.fragment_container);
        ViewGroup pages = ((com.didichuxing.cube.widget.LoopPagerView) guide.getView()
                .findViewById(com.garmetro.garvilix.R.id.view_pager)).getViewPager();
        // The pager can hold several page views at once, and only the one whose enter button is
        // VISIBLE is taken. If no page shows one, enter stays null and the click below throws.
        View enter = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(com.garmetro.garvilix.R.id.btn_enter);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asked after the enter click has been handled, so this reflects where the guide leads and
        // not the splash's own choice.
        Intent next = FaceScreens.nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SplashHelper.shouldShowGuide());

        SplashActivity again = AppBackend.open(SplashActivity.class, null).get();
        // A second start after the guide has been seen queues nothing.
        assertTrue(again.pendingTasks.isEmpty());
    }
}
