package base.app.module.caruse;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * The entrance's first step: the garage's first light comes on.
 */
public class IntroFirstStepRunnable implements Runnable {
    public final CarUseFragment fragment;

    public IntroFirstStepRunnable(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CarUseFragment.getGarageBg(fragment).setImageResource(R.drawable.caruse_bg_garage_1);
    }
}
