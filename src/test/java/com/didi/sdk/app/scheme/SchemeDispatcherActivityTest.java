package com.didi.sdk.app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.security.AccountAndSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A scheme uri handed to the app opens the screen whose route is its host and path; one that no
 * route takes goes on to the app's scheme dispatcher (app.scheme2), which opens it natively.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeDispatcherActivityTest {

    /**
     * setup() runs the whole create-to-resume cycle, during which the dispatcher is expected to
     * start its target and call finish().
     */
    private Activity dispatch(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return Robolectric.buildActivity(SchemeDispatcherActivity.class, intent).setup().get();
    }

    @Test
    public void schemeUriOpensTheRoutedScreenAndCloses() {
        Activity dispatcher = dispatch("xjcf://main/account_and_security?from=push");

        // The started intent is read from the application's shadow, where the test looks for the
        // dispatcher's start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAndSecurity.class.getName(), started.getComponent().getClassName());
        // The query parameter from=push must reach the started screen as a string extra of the
        // same name.
        assertEquals("push", started.getStringExtra("from"));
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void uriWithoutRouteOpensTheHomeScreenAndCloses() {
        // Host "nowhere" has no route, so the expected fallback is MainActivity.
        Activity dispatcher = dispatch("xjcf://nowhere/page");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void carEditUriOpensTheAddCarScreenInEditModeThroughTheAppsDispatcher() {
        // The plate_no query value becomes an extra, and the target also gets isEditMode true and
        // sceneType 1, neither of which is in the uri. The defaults false and 0 make the checks
        // fail if those extras are missing.
        Activity dispatcher = dispatch("xjcf://priteren/edit?plate_no=A12345");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isEditMode", false));
        assertEquals("A12345", started.getStringExtra("plate_no"));
        assertEquals(1, started.getIntExtra("sceneType", 0));
        assertTrue(dispatcher.isFinishing());
    }
}
