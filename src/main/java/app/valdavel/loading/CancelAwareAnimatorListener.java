/*
 * Animator listener base that records whether an animation started and whether it was cancelled,
 * so subclasses can tell in onEnd a natural finish from an end caused by cancel().
 */
package app.valdavel.loading;

import android.animation.Animator;

import androidx.annotation.CallSuper;

public abstract class CancelAwareAnimatorListener implements Animator.AnimatorListener {

    public boolean started = false;
    public boolean cancelled = false;

    /**
     * True only after a start with no cancel since; Android calls onAnimationCancel before
     * onAnimationEnd, so this is false inside onEnd after a cancel.
     */
    public boolean isActive() {
        return started && !cancelled;
    }

    @Override
    @CallSuper
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The subclass hook runs before started is cleared, so isActive() still reports the run
        // that just ended.
        onEnd(animation);
        started = false;
    }

    public void onEnd(Animator animation) {
    }

    @Override
    @CallSuper
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        started = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
