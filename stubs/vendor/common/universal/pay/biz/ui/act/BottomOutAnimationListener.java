/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): when the pay view has slid
 * out of a cashier screen, the screen's root is hidden (the background's own fade closes it).
 */
package vendor.common.universal.pay.biz.ui.act;

import android.view.View;
import android.view.animation.Animation;

import com.didi.universal.pay.biz.ui.act.UniversalPayBaseActivity;

public class BottomOutAnimationListener implements Animation.AnimationListener {
    private final UniversalPayBaseActivity activity;

    public BottomOutAnimationListener(UniversalPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        UniversalPayBaseActivity.getRootView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
