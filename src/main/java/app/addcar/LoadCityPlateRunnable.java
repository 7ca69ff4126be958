/*
 * Looks up the province name for the app's current city and posts a SetPlateTextRunnable that
 * shows it as the plate prefix.
 */
package app.addcar;

import car.life.cache.ProvinceLookup;
import app.router.spi.AppStateDelegate;
import app.util5.HandlerUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class LoadCityPlateRunnable implements Runnable {
    public final AddCarActivity activity;
    public LoadCityPlateRunnable(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String plateNo = ProvinceLookup.findProvinceName(AppStateDelegate.getInstance().getCityId());
        // The text view is not touched here; the update is handed to HandlerUtils.post.
        HandlerUtils.post(new SetPlateTextRunnable(this,plateNo));
    }
}
