/*
 * Shows a tip by adding the TipsView to the activity window's decor view, making it visible and
 * fading it in. It then registers a TipsLayoutListener on the target view so the highlight is
 * placed once layout has happened.
 */
package app.ui.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.tips.TipsView;

public class TipsShowRunnable implements Runnable {

    public final TipsView tips;

    public final Activity activity;

    public TipsShowRunnable(TipsView tips, Activity activity) {
        this.tips = tips;
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup decorView = (ViewGroup) activity.getWindow()
                .getDecorView();

        decorView.addView(tips);
        tips.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(tips.getContext(), R.anim.fade_in);
        tips.startAnimation(anim);

        // Placement waits for layout passes because the target's size and window location are not
        // known until it has been laid out.
        TipsView.getTargetView(tips).getViewTreeObserver().addOnGlobalLayoutListener(new TipsLayoutListener(this));


    }
}
