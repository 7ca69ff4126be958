package app.shared.base.vehicle;

import com.garmetro.garvilix.caruse.CarUseChargeActivity;

/**
 * The rented car's charge answer: shown as the charge status is.
 */
public class LongRentChargeCallback extends ChargeStatusCallback {

    public LongRentChargeCallback(CarUseChargeActivity activity) {
        super(activity);
    }
}
