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
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.face.FaceScreens;
import app.config3.AmConfig;
import app.privacy.PrivacyPermissionManager;
import app.splash.SplashHelper;
import app.storage.ConfigStore;

/**
 * The splash: on a first start it shows the guide after its wait, whose enter leads on; with an ad
 * it shows the ad page, whose skip leads on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void stop() {
        AppBackend.stop();
    }

    @Test
    public void aFirstStartShowsTheGuideOnceAndItsEnterLeadsToTheMainScreen() throws Exception {
        AppBackend.start();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        shadowOf(Looper.getMainLooper()).idle();

        GuideFragment guide = (GuideFragment) splash.getSupportFragmentManager()
                .findFragmentById(com.garmetro.garvilix.R.id.fragment_container);
        ViewGroup pages = ((com.didichuxing.cube.widget.LoopPagerView) guide.getView()
                .findViewById(com.garmetro.garvilix.R.id.view_pager)).getViewPager();
        View enter = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(com.garmetro.garvilix.R.id.btn_enter);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = FaceScreens.nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SplashHelper.shouldShowGuide());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.pendingTasks.isEmpty());
    }

    @Test
    public void theAdShowsAfterTheWaitAndSkipLeadsToTheMainScreen() throws Exception {
        AppBackend.start();
        PrivacyPermissionManager.getInstance().setPrivacyHandled(true);
        // a later start: the guide was shown before
        AmConfig.current().putInt(SplashHelper.GUIDE_VERSION_CODE_KEY, 36);
        // the backend stand-in has no ad today: the one an earlier start kept is shown again
        RpcScreenPopup.Item ad = new RpcScreenPopup.Item();
        ad.id = "ad1";
        ad.img = "file:///nonexistent/ad.png";
        ad.countDown = 5;
        ad.pushCycle = 2;
        ad.maxShowCnt = 3;
        ConfigStore.getInstance().putObject("key_splash", ad, true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppBackend.await("the ad fetch", () -> splash.pendingTasks.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        shadowOf(Looper.getMainLooper()).idle();

        AdvertiseFragment page = (AdvertiseFragment) splash.getSupportFragmentManager()
                .findFragmentById(com.garmetro.garvilix.R.id.fragment_container);
        assertEquals(View.VISIBLE, page.skipView.getVisibility());
        assertEquals("跳过 5", page.skipView.getText().toString());

        page.skipView.performClick();
        Intent next = FaceScreens.nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
