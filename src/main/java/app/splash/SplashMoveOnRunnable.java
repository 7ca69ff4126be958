/*
 * Calls the splash activity's moveOn directly with the dummy move-on event when run, without going
 * through the EventBus.
 */
package app.splash;

import com.garmetro.garvilix.app.SplashActivity;
import com.garmetro.garvilix.eventbus.EventSplashMoveOn;

public class SplashMoveOnRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashMoveOnRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.moveOn(EventSplashMoveOn.DUMMY);
    }
}
