/*
 * Animation listener that sets the progress bar to GONE, removing it from layout, once its
 * animation ends; the start and repeat events are ignored.
 */
package app.ui.blur;

import android.view.View;
import android.view.animation.Animation;

import com.didichuxing.cube.widget.BrowserProgressBar;

public class ProgressBarHideListener implements Animation.AnimationListener {
    public final BrowserProgressBar bar;

    public ProgressBarHideListener(BrowserProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.bar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
