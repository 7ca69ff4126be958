/*
 * Ends a fade-out: it detaches itself from the fade animator and, only when the fade ran to
 * completion, zeroes the fade, stops the drawable and fires the stored finish callback.
 */
package app.valdavel.loading;

import android.animation.Animator;

public class FadeOutEndListener extends CancelAwareAnimatorListener {

    public final LoadingSpinner spinner;

    public FadeOutEndListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onEnd(Animator animation) {
        // Each fadeOut call adds a fresh listener, so removing this one keeps listeners from
        // piling up on the shared animator.
        spinner.getFadeAnimator().removeListener(this);
        LoadingDrawable.FinishCallback callback = spinner.getFinishCallback();
        // The callback is taken and cleared before the check, so a cancelled fade drops it without
        // calling it.
        spinner.setFinishCallback(null);
        if (isActive()) {
            spinner.updateFadeFactor(0f);
            spinner.getDrawable().stop();
            if (callback != null) {
                callback.onFinish(spinner.getDrawable());
            }
        }
    }
}
