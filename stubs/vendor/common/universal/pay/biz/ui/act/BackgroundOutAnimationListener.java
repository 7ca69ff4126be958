/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): when a cashier screen's
 * background has faded out, the screen closes without another transition.
 */
package vendor.common.universal.pay.biz.ui.act;

import android.view.animation.Animation;

import com.didi.universal.pay.biz.ui.act.UniversalPayBaseActivity;

public class BackgroundOutAnimationListener implements Animation.AnimationListener {
    private final UniversalPayBaseActivity activity;

    public BackgroundOutAnimationListener(UniversalPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
