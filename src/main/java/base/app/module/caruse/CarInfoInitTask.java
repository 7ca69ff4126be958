package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * The tab's first load: the rented car kept from the last answer plays the car's entrance and asks
 * for its state; without one, the rented car is asked for.
 */
public class CarInfoInitTask extends CarInfoReloadTask {

    public CarInfoInitTask(CarUseFragment fragment) {
        super(fragment, true);
    }
}
