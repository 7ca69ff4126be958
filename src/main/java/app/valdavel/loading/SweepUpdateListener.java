/*
 * Drives the growing phase by setting the arc's sweep from the eased progress of the sweep
 * animator.
 */
package app.valdavel.loading;

import android.animation.ValueAnimator;

public class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingSpinner spinner;

    public SweepUpdateListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = spinner.getFraction(animator);
        float angle;

        // The first sweep after start() grows from zero, e.g. max 270 at fraction 0.5 gives 135,
        // while later sweeps start at minAngle, so with min 10 they give 140.
        if (spinner.isRunning()) {
            angle = spinner.getMaxAngle() * fraction;
        } else {
            float start = spinner.getMinAngle();
            angle = start + (spinner.getMaxAngle() - spinner.getMinAngle()) * fraction;
        }
        spinner.setSweepAngle(angle);
    }
}
