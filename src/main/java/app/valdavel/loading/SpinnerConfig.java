package app.valdavel.loading;

import android.view.animation.Interpolator;

/**
 * The values a {@link LoadingSpinner} is built with, as {@link LoadingDrawable.Builder} collects
 * them: interpolators, arc colours, speeds, sweep angles, disc colour and stroke width.
 */
public class SpinnerConfig {
    public Interpolator sweepInterpolator;
    public Interpolator rotateInterpolator;
    public int[] colors;
    public float sweepSpeed;
    public float rotateSpeed;
    public int minAngle;
    public int maxAngle;
    public int loadingColor;
    public float strokeWidth;
}
