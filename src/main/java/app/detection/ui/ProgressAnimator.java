/*
 * Keeps at most one ObjectAnimator. startAnimation cancels any running one before building a new
 * one, and stopAnimation cancels it, clears the reference and hides the view.
 */
package app.detection.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves an image down over two thirds of a reference view's height, repeating until stopped.
 */
public class ProgressAnimator {

    public ImageView animatedView;
    public ImageView sizeReference;
    private ObjectAnimator animator;

    public ProgressAnimator(ImageView animatedView, ImageView sizeReference) {
        this.animatedView = animatedView;
        this.sizeReference = sizeReference;
    }

    public void startAnimation() {
        animatedView.setVisibility(View.VISIBLE);
        // The height is read when the animation starts, so calling this before layout gives 0 and
        // no movement. A 300 px reference moves the image from 0 to 200 px.
        int distance = sizeReference.getHeight() * 2 / 3;
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(
                animatedView, "translationY", 0f, distance);
        animator.setDuration(3000);
        // The repeat mode stays at its default, restart, so every 3-second cycle jumps back to 0.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation() {
        animatedView.clearAnimation();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animatedView.setVisibility(View.GONE);
    }
}
