/*
 * Copies each animated value into the drawable's angle and redraws, snapping the first frame above
 * 2160 degrees to exactly 2160.
 */
package app.widget.spinner;

import android.animation.ValueAnimator;

public class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinDrawable drawable;
    /**
     * Set on that first frame above 2160 and cleared once the value is back at or below 2160.
     */
    public boolean wrapped;

    public SpinUpdateListener(SpinDrawable spinDrawable) {
        drawable = spinDrawable;
        wrapped = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SpinDrawable.setAngle(drawable, (float) animation.getAnimatedValue());
        if (SpinDrawable.getAngle(drawable) > 2160) {
            if (!wrapped) {
                wrapped = true;
                SpinDrawable.setAngle(drawable, 2160);
            }
        } else wrapped = false;
        drawable.invalidateSelf();
    }
}
