/*
 * Sets the garage background to its second, fully lit image when run; it keeps only the fragment
 * and fetches the background view at run time.
 */
package base.app.module.caruse;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * The entrance's second step: the garage is fully lit.
 */
public class IntroSecondStepRunnable implements Runnable {
    public final CarUseFragment fragment;

    public IntroSecondStepRunnable(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CarUseFragment.getGarageBg(fragment).setImageResource(R.drawable.caruse_bg_garage_2);
    }
}
