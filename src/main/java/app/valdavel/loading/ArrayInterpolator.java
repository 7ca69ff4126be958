/*
 * Maps an input in 0..1 onto a table of evenly spaced sample values by straight-line interpolation
 * between the two neighbouring samples, pinning inputs at or beyond either end to exactly 0 or 1.
 */
package app.valdavel.loading;

import android.view.animation.Interpolator;

public abstract class ArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public ArrayInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples on the input axis; at least two values are needed so that the
        // last segment exists, e.g. three values give a step of 0.5.
        this.step = 1.0f / (this.values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Segment index, capped at length-2 so pos+1 stays in range; e.g. values {0, 0.5, 1} with
        // input 0.75 gives pos 1, t 0.5 and result 0.75.
        int pos = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float t = (input - pos * step) / step;
        return values[pos] + t * (values[pos + 1] - values[pos]);
    }
}
