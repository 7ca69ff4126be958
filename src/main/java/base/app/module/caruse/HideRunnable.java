package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * Posted on the progress bar after each answer: asks for the car's state again TIMEOUT_MS later.
 * Hiding the tab removes it; a tab whose view is gone (its screen closed) asks no more.
 */
public class HideRunnable implements Runnable {
    public final CarUseFragment fragment;

    public HideRunnable(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            CarUseFragment.runRequestCarUseData(fragment);
        }
    }
}
