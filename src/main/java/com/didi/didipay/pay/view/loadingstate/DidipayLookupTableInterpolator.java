package com.didi.didipay.pay.view.loadingstate;

import android.view.animation.Interpolator;

/**
 * A TimeInterpolator that uses a lookup table of values to interpolate along a curve.
 */

public abstract class DidipayLookupTableInterpolator implements Interpolator {
    public final float[] mValues;
    public final float mStepSize;

    /**
     * The table needs at least two values, spaced evenly over inputs 0 to 1; five values give a
     * step size of 0.25.
     */
    public DidipayLookupTableInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Calculate index - We use min with length - 2 to avoid IndexOutOfBoundsException when
        // we lerp (linearly interpolate) in the return statement
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);

        // Calculate values to account for small offsets as the lookup table has discrete values
        float quantized = position * mStepSize;
        float diff = input - quantized;
        // With five values, input 0.3 gives position 1, quantized 0.25 and weight 0.2 toward the
        // next entry.
        float weight = diff / mStepSize;

        // Linearly interpolate between the table values
        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
