/*
 * Converts the rotate animator's eased progress into the spinner's start angle.
 */
package app.valdavel.loading;

import android.animation.ValueAnimator;

/**
 * @apiNote 旋转动画更新数值监听
 */
public class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingSpinner spinner;

    public RotationUpdateListener(LoadingSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = spinner.getFraction(animation);
        // One full turn per cycle, e.g. an eased fraction of 0.25 gives 90 degrees.
        float angle = 360f * fraction;
        spinner.setRotationAngle(angle);
    }
}
