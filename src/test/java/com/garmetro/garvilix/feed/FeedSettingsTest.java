package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.omega.sdk.feedback.FeedbackWebActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.app.settings.SettingActivity;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.login.store.LoginStore;
import backend.StandInServer;
import login.api.LoginManager;
import sdk.router.api.Router;

/** The settings screen (route /personal/main/settings): without sign-in, its feedback row opens the feedback page once signed in. */
@RunWith(RobolectricTestRunner.class)
public class FeedSettingsTest {
    Application app;

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        app = RuntimeEnvironment.getApplication();
        new CFGlobalApplicationInitDelegate().onCreate(app, null);
        LoginManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    SettingActivity openSettings() {
        Router.build("/personal/main/settings").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
    }

    static void assertFeedbackPageOpened(Context app) {
        Intent page = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(FeedbackWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("AddFeedback"));
    }

    @Test
    public void feedbackRowWithoutSignInOpensThePageOnceSignedIn() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.module_feedback).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        FeedTagTest.signIn(app);
        LoginManager.getInstance().notifyLoginSuccess(settings);
        assertFeedbackPageOpened(app);
        // the listener was for one sign-in only
        LoginManager.getInstance().notifyLoginSuccess(settings);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
