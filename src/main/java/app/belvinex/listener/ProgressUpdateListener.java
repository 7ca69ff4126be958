/*
 * Copies each animation frame's value into the bioassay activity's progress bar, so the bar
 * follows the animator from its start value to its end value.
 */
package app.belvinex.listener;

import android.animation.ValueAnimator;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

/**
 * 进度条更新的回调
 *
 */

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiFaceFppBioassayActivity activity;

    public ProgressUpdateListener(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator
        // throws ClassCastException here.
        int values = (int) animation.getAnimatedValue();
        DiFaceFppBioassayActivity.getProgressBar(activity).setProgress(values);
    }
}
