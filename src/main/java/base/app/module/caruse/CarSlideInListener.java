package base.app.module.caruse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * When the car has driven in, its energy readout fades in.
 */
public class CarSlideInListener extends AnimatorListenerAdapter {
    public final CarUseFragment fragment;

    public CarSlideInListener(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CarUseFragment.runAnimateCarInfoIn(fragment);
    }
}
