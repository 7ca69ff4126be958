/*
 * Receives each frame of FocusAnimationTask's countdown animator and writes the current integer
 * into the controller's text view.
 */
package app.safety.upload;

import android.animation.ValueAnimator;
import android.text.TextUtils;

public class TextAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final FocusAnimationTask animationRunner;

    public TextAnimationUpdater(FocusAnimationTask task) {
        this.animationRunner = task;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        String value = String.valueOf(animator.getAnimatedValue());
        // The text is set only when the number changes, since many animation frames share the same
        // integer value.
        if (!TextUtils.equals(value, this.animationRunner.detectionView.getTextView().getText())) {
            this.animationRunner.detectionView.getTextView().setText(value);
        }
    }
}
