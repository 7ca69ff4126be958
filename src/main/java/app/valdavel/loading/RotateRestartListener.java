/*
 * Links the growing phase to the shrinking phase: each sweep start marks the arc as growing, and a
 * sweep that finishes uninterrupted clears the first-sweep flag, shifts the rotation offset and
 * starts the retract animator.
 */
package app.valdavel.loading;

import android.animation.Animator;

/**
 * Starts the retract animation once the sweep animation has ended.
 */
public class RotateRestartListener extends CancelAwareAnimatorListener {

    public final LoadingSpinner spinner;

    public RotateRestartListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onEnd(Animator animation) {
        if (isActive()) {
            // Later sweeps then grow from minAngle instead of from zero.
            spinner.setRunning(false);
            spinner.triggerRetract();
            spinner.getRetractAnimator().start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Runs after super so the started flag is already set.
        spinner.setExpanding(true);
    }
}
