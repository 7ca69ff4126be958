package app.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.frame.component.pre.CardCheckPreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import app.component.card.CardCheckPreComponent;
import app.navigation.ComponentLifecycle;
import app.navigation.Navigator;
import lifecycle.Module;

/**
 * The first commit's service table as the program reads it: the card-check step found by its alias
 * runs its screen. (A flow's steps found by alias: FlowNavigatorTest; the table's delegates run at
 * the app's start: CFApplicationTest; its app-wide interceptors on a request: AppInterceptorsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void theCardCheckStepShowsItsScreenAndClosesItAtItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        Module step = Navigator.lookupService(Module.class, CardCheckPreComponent.componentName);
        Bundle args = new Bundle();
        args.putString("token", "t-1");
        ComponentLifecycle.init(step, app, args, (code, data) -> { });
        ComponentLifecycle.startAndResume(step);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CardCheckPreActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("t-1", shown.getStringExtra("token"));

        Activity screen = Robolectric.buildActivity(CardCheckPreActivity.class, shown).setup().get();
        ComponentLifecycle.stopAndDestroy(step);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
