/*
 * Feeds each animated int value into the RoundMask offset and requests a redraw, so the mask shape
 * follows the animator frame by frame.
 */
package app.notify;

import android.animation.ValueAnimator;

import com.didichuxing.diface.biz.bioassay.RoundMask;

public class MaskAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final RoundMask mRoundedMask;

    public MaskAnimatorListener(RoundMask roundedMask) {
        mRoundedMask = roundedMask;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int roundHeight = (int) animator.getAnimatedValue();
        RoundMask.setOffset(mRoundedMask, roundHeight);
        // postInvalidate can be called from any thread; the redraw itself runs on the UI thread.
        mRoundedMask.postInvalidate();
    }
}
