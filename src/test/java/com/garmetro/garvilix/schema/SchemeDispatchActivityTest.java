package com.garmetro.garvilix.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.MainActivity;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.store.LoginStore;

/**
 * The screen a notification opens hands its address to the app's scheme router, which opens the
 * page; an address under xjcf://home names the page in its url parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeDispatchActivityTest {

    @Test
    public void aNotificationsAddressOpensItsPageAndCloses() {
        // The address is set both as the intent's action and as its url extra, the way a
        // notification tap delivers it.
        String url = "xjcf://priteren/add";
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class)
                .setAction(url).putExtra("url", url);

        Activity screen = Robolectric.buildActivity(SchemeDispatchActivity.class, tapped).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), started.getComponent().getClassName());
        // The extra's fallback is true, so reading false shows that the router set isEditMode to
        // false explicitly.
        assertEquals(false, started.getBooleanExtra("isEditMode", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHomeAddressOpensThePageNamedInItsUrlParameter() {
        // The inner address is encoded, so its own query (plate_no=B7) stays inside the single url
        // parameter instead of splitting into separate ones.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xjcf://home?url="
                + Uri.encode("xjcf://priteren/edit?plate_no=B7")));

        Activity screen = Robolectric.buildActivity(SchemeDispatchActivity.class, view).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), started.getComponent().getClassName());
        // plate_no from the unwrapped inner address is carried over as a string extra on the car
        // page.
        assertEquals("B7", started.getStringExtra("plate_no"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHomeAddressThatNeedsSignInOpensTheSignInFirst() {
        // Clearing the stored user info makes sign-in required, so the needlogin=1 flag takes
        // effect.
        LoginStore.getInstance().clearUserInfo();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xjcf://home?needlogin=1&url="
                + Uri.encode("xjcf://priteren/add")));

        Robolectric.buildActivity(SchemeDispatchActivity.class, view).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sign-in opens in place of the car page that the inner address names.
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aTapWithoutExtrasOpensTheHomeScreen() {
        // An explicit intent with no action, data or extras gives the router no address to
        // dispatch.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class);

        Activity screen = Robolectric.buildActivity(SchemeDispatchActivity.class, tapped).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHomeAddressWithoutQueryOpensTheHomeScreen() {
        // With no url parameter to unwrap, the home address falls back to the main screen.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xjcf://home"));

        Robolectric.buildActivity(SchemeDispatchActivity.class, view).setup().get();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
