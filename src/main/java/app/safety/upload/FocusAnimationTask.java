/*
 * Shows the recognize view and plays the scanning animation: the alpha view fades in, the
 * translate view slides down the container, and a countdown drives the text view through
 * TextAnimationUpdater. The three animators run together in one AnimatorSet stored on the
 * controller. Later runs still build the animators but start nothing while that set exists.
 */
package app.safety.upload;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.upgrade.util.Logger;

public class FocusAnimationTask implements Runnable {
    public final BaseCaptureController detectionView;

    public FocusAnimationTask(BaseCaptureController controller) {
        this.detectionView = controller;
    }

    @Override
    public void run() {
        this.detectionView.getRecognizeView().setVisibility(View.VISIBLE);


        // getAnimDuration is taken as seconds and converted to milliseconds; for example, 3 gives
        // 3000 ms overall, so the fade lasts 2000 ms.
        long totalDuration = this.detectionView.getAnimDuration() * 1000;

        Logger.log("recognize animation total duration===" + totalDuration);

        ObjectAnimator alphaAnimatorView = ObjectAnimator.ofFloat(this.detectionView.getAlphaView(),
                "alpha", 0.0F, 1.0F).setDuration(2 * totalDuration / 3);

        int halfHeight = this.detectionView.getTranslateView().getHeight();
        int topStartValue = -halfHeight / 2;
        // The slide starts half the view's height above the top and ends with the view's bottom at
        // the container's bottom; a 100 px view in an 800 px container moves from -50 to 700.
        int topEndValue = this.detectionView.getContainerView().getHeight() - halfHeight;
        ObjectAnimator translateAnimatorView = ObjectAnimator.ofFloat(this.detectionView.getTranslateView(),
                "translationY", topStartValue, topEndValue).setDuration(totalDuration);
        ValueAnimator countDownValueAnimator = ValueAnimator.ofInt(this.detectionView.getAnimDuration(), 0);
        countDownValueAnimator.setDuration(totalDuration);
        countDownValueAnimator.addUpdateListener(new TextAnimationUpdater(this));

        // The animator set is created and started only once
        if (this.detectionView.getAnimatorSet() == null) {
            this.detectionView.setAnimatorSet(new AnimatorSet());
            this.detectionView.getAnimatorSet().setInterpolator(new LinearInterpolator());
            this.detectionView.getAnimatorSet().playTogether(alphaAnimatorView, translateAnimatorView, countDownValueAnimator);
            this.detectionView.getAnimatorSet().start();
        }
    }
}
