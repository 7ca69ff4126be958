/*
 * Logs a failed splash ad fetch under the "splash" tag with the error message. A null message
 * appears as "null" in the text.
 */
package app.splash;

import com.garmetro.garvilix.app.SplashActivity;

import app.upgrade.util.Logger;
import io.reactivex.functions.Consumer;

public class AdFetchErrorConsumer implements Consumer<Throwable> {
    public final SplashActivity activity;

    public AdFetchErrorConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        Logger.error("splash", "fetchAdvertisement failed " + error.getMessage());
    }
}
