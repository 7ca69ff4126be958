package app.shared.base.vehicle;

import com.garmetro.garvilix.caruse.CarUseChargeActivity;

/**
 * Asks for the rented car's charge, then comes again after DEFAULT_TIMEOUT while the screen is in
 * front (onPause removes it from the wave view's queue).
 */
public class ChargeRefreshRunnable implements Runnable {
    public final CarUseChargeActivity activity;

    public ChargeRefreshRunnable(CarUseChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CarUseChargeActivity.runQueryLongRentCharge(activity);
        activity.waveView.removeCallbacks(this);
        activity.waveView.postDelayed(this, CarUseChargeActivity.DEFAULT_TIMEOUT);
    }
}
