package base.app.module.caruse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * The energy readout's fade: its views show as the fade starts (the fade itself leaves them
 * hidden), and the full flash blinks once it ends.
 */
public class CarInfoFadeInListener extends AnimatorListenerAdapter {
    public final CarUseFragment fragment;

    public CarInfoFadeInListener(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        CarUseFragment.getFlashFull(fragment).setVisibility(View.VISIBLE);
        CarUseFragment.getFlashEmpty(fragment).setVisibility(View.VISIBLE);
        CarUseFragment.getElectricQuantity(fragment).setVisibility(View.VISIBLE);
        CarUseFragment.getPercentSign(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CarUseFragment.runStartFlashBlink(fragment);
    }
}
