/*
 * Runs the entrance's last step on the fragment's car view, which is fetched when the runnable
 * runs rather than when it is built.
 */
package base.app.module.caruse;

import android.view.View;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * The entrance's last step: the car shows and drives in.
 */
public class IntroThirdStepRunnable implements Runnable {
    public final CarUseFragment fragment;

    public IntroThirdStepRunnable(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The car is made visible first so that the slide-in moves a view that can be seen.
        CarUseFragment.getDemoCar(fragment).setVisibility(View.VISIBLE);
        CarUseFragment.runAnimateCarSlideIn(fragment);
    }
}
