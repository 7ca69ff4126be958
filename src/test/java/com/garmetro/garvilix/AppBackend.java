package com.garmetro.garvilix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** What the app's flow tests share: the backend stand-in started with the app's init, stopped, waiting on the main looper,
 * and finding the view that shows a text. */
public final class AppBackend {

    private AppBackend() {
    }

    /** Starts the stand-in, points the app at it and runs the app's init; answers its base URL. */
    public static String start() throws Exception {
        String base = StandInServer.start(0);
        System.setProperty("garvilix.backend", base);
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        return base;
    }

    public static void stop() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The view under root that shows the text, or null. */
    public static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
