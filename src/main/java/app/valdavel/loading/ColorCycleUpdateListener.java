/*
 * Drives the shrinking phase: each frame narrows the spinner's arc from its largest to its
 * smallest angle and, near the end of the phase, blends the paint toward the next palette colour.
 */
package app.valdavel.loading;

import android.animation.ValueAnimator;

public class ColorCycleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingSpinner spinner;

    public ColorCycleUpdateListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = spinner.getFraction(animator);
        // Interpolated fraction maps maxAngle down to minAngle, e.g. max 270, min 10 and fraction
        // 0.5 give 140.
        spinner.setSweepAngle(spinner.getMaxAngle() - (spinner.getMaxAngle() - spinner.getMinAngle()) * fraction);

        long duration = animator.getDuration();
        long time = animator.getCurrentPlayTime();
        // Raw elapsed share of the duration, not eased, so the colour timing does not follow the
        // sweep interpolator.
        float playFraction = (float) time / duration;

        // at last 30% colour change from current to next with this consistent changing effect.
        if (spinner.getColors().length > 1 && playFraction > 0.7f) {
            // do colors smoothly cycle
            int startColor = spinner.getCurrentColor();
            // The blend target is the next palette entry, wrapping to the first; with one colour
            // the check above skips blending.
            int endColor = spinner.getColors()[(spinner.getColorIndex() + 1) % spinner.getColors().length];
            // Rescales the last 30% to 0..1, e.g. playFraction 0.85 gives 0.5, halfway between the
            // two colours.
            int currentColor = (int) spinner.getColorEvaluator().evaluate((playFraction - 0.7f) / 0.3f, startColor, endColor);
            spinner.getDrawable().getPaint().setColor(currentColor);
        }
    }
}
