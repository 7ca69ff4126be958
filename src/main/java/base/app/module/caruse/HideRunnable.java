package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * Posted on the progress bar after each answer: asks for the car's state again TIMEOUT_MS later.
 * Hiding the tab removes it.
 */
public class HideRunnable implements Runnable {
    public final CarUseFragment fragment;

    public HideRunnable(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CarUseFragment.runRequestCarUseData(fragment);
    }
}
