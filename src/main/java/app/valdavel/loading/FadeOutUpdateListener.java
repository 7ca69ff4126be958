/*
 * Turns the fade animator's progress into the spinner's fade factor, falling from 1 to 0.
 */
package app.valdavel.loading;

import android.animation.ValueAnimator;

public class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingSpinner spinner;

    public FadeOutUpdateListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Computed from play time, not from the animated value; with the linear interpolator, 100
        // ms into 200 ms gives 0.5.
        spinner.updateFadeFactor(1f - spinner.getFraction(animator));
    }
}
