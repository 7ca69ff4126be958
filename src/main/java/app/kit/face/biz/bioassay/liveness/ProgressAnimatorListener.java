/*
 * Copies each animated value from a ValueAnimator into the liveness activity's progress view, so
 * progress moves smoothly instead of jumping.
 */
package app.kit.face.biz.bioassay.liveness;

import android.animation.ValueAnimator;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

/**
 * 进度条动画监听器。
 */
public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final DiFaceSelfLivenessActivity activity;

    public ProgressAnimatorListener(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast to int needs an animator that yields Integer values, such as one from
     * ValueAnimator.ofInt. A float animator would throw ClassCastException.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress = (int) valueAnimator.getAnimatedValue();
        DiFaceSelfLivenessActivity.getProgressView(activity).setProgress(progress);
    }

}
