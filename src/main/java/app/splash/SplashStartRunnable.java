/*
 * Sends the splash activity on to the main screen through SplashActivity.goToMain when run.
 */
package app.splash;

import com.garmetro.garvilix.app.SplashActivity;

public class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.goToMain(this.activity);
    }
}
